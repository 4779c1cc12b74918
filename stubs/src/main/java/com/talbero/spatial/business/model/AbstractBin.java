package com.talbero.spatial.business.model;

import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host platform's AbstractBin: a node of a bin model (vessel: model, deck block,
 * section, stack; yard: model, block, stack), kept in the stand-in's store. Fields: abnName,
 * abnNameAlt, abnParentBin; its level counts from 1 at the model. "abnBinAncestorSet" gives the bin
 * and its ancestors, each as {banBin: bin}.
 */
public abstract class AbstractBin extends Entity {
    protected AbstractBin() {
        super("abn");
    }

    public String getAbnName() {
        return get("abnName");
    }

    public AbstractBin getAbnParentBin() {
        return get("abnParentBin");
    }

    public Long getAbnGkey() {
        return getGkey();
    }

    public Long getBinLevel() {
        return getAbnParentBin() == null ? 1L : getAbnParentBin().getBinLevel() + 1;
    }

    @Override
    protected Object getDerivedValue(String inFieldId) {
        if ("abnBinAncestorSet".equals(inFieldId)) {
            List<Map<String, Object>> ancestors = new ArrayList<>();
            for (AbstractBin bin = this; bin != null; bin = bin.getAbnParentBin()) {
                ancestors.add(Collections.singletonMap("banBin", bin));
            }
            return ancestors;
        }
        return "abnBinLevel".equals(inFieldId) ? getBinLevel() : null;
    }

    /**
     * The bins whose parent is this bin, in store order.
     */
    public Collection<AbstractBin> findOwnedBins(Object inBinType) {
        return HostStore.list(AbstractBin.class, b -> b.getAbnParentBin() == this);
    }

    /**
     * All bins below this one, or those of the named kind (a class simple name), parents first.
     */
    public List<AbstractBin> findDescendantsOfBinType(Object inBinType) {
        List<AbstractBin> result = new ArrayList<>();
        for (AbstractBin child : findOwnedBins(null)) {
            if (inBinType == null || child.getClass().getSimpleName().equals(String.valueOf(inBinType))) {
                result.add(child);
            }
            result.addAll(child.findDescendantsOfBinType(inBinType));
        }
        return result;
    }

    /**
     * The descendant reached by the names of an internal slot string ("A.12.04"), or null.
     */
    public AbstractBin findDescendantBinFromInternalSlotString(String inSlot, Object inContext) {
        AbstractBin bin = this;
        for (String name : inSlot.split("\\.")) {
            Map<String, AbstractBin> children = new LinkedHashMap<>();
            bin.findOwnedBins(null).forEach(b -> children.putIfAbsent(b.getAbnName(), b));
            bin = children.get(name);
            if (bin == null) {
                return null;
            }
        }
        return bin;
    }
}

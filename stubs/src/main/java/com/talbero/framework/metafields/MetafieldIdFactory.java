package com.talbero.framework.metafields;

import com.talbero.framework.metafields.entity.EntityId;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host platform's MetafieldIdFactory: hands out one MetafieldId per id. A compound
 * id is the path of its parts joined with a dot.
 */
public final class MetafieldIdFactory {
    private static final Map<String, MetafieldId> IDS = new ConcurrentHashMap<>();

    private MetafieldIdFactory() {
    }

    public static MetafieldId valueOf(String inFieldId) {
        // Not computeIfAbsent: making the first id initialises MetafieldId, whose constant calls back here.
        MetafieldId id = IDS.get(inFieldId);
        if (id == null) {
            MetafieldId prior = IDS.putIfAbsent(inFieldId, id = new MetafieldId(inFieldId));
            id = prior == null ? id : prior;
        }
        return id;
    }

    public static MetafieldId getCompoundMetafieldId(MetafieldId inFirst, MetafieldId inSecond) {
        return valueOf(inFirst.getFieldId() + "." + inSecond.getFieldId());
    }

    public static MetafieldId getEntityAwareMetafieldId(EntityId inEntityId, MetafieldId inField) {
        return inField;
    }
}

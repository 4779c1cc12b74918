package com.talbero.yard.business;

import com.talbero.argo.ArgoPropertyKeys;
import com.talbero.argo.business.xps.model.Che;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.util.BizViolation;

/**
 * Stand-in for the host platform's ArgoYardUtils (bean "argoYardUtils"): the gkey of a quay
 * crane's transfer zone (back-reach) block, its field cheTransferZoneBlock; null when it has none.
 */
public class ArgoYardUtils {
    public Object getQcTransferZoneBlockGkey(String inCheShortName) throws BizViolation {
        Che che = Che.findCheByShortNameProxy(inCheShortName);
        if (che == null) {
            throw BizViolation.create(ArgoPropertyKeys.XPE_CHE_NOT_FOUND, null, inCheShortName);
        }
        Entity block = (Entity) che.getFieldValue("cheTransferZoneBlock");
        return block == null ? null : block.getGkey();
    }
}

package com.talbero.argo.business.reference;

import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;

/**
 * Stand-in for the host platform's EquipType: an ISO equipment type (fields eqtypId,
 * eqtypBasicLength, eqtypNominalLength, eqtypNominalHeight, eqtypIsReefer), kept in the stand-in's
 * store.
 */
public class EquipType extends Entity {
    public EquipType() {
        super("eqtyp");
    }

    public static EquipType findEquipType(String inIsoCode) {
        return inIsoCode == null ? null : HostStore.first(EquipType.class, "eqtypId", inIsoCode);
    }
}

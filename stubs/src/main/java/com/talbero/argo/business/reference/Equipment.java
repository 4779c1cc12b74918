package com.talbero.argo.business.reference;

import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.util.BizViolation;

/**
 * Stand-in for the host platform's Equipment: a piece of equipment (fields eqIdFull, eqEquipType,
 * eqAttachedChe: the CHE it hangs on, if any), kept in the stand-in's store.
 */
public class Equipment extends Entity {
    public Equipment() {
        super("eq");
    }

    public String getEqIdFull() {
        return get("eqIdFull");
    }

    public EquipType getEqEquipType() {
        return get("eqEquipType");
    }

    /**
     * Whether the equipment of that id is attached to a CHE.
     */
    public static boolean isAttachedToChe(String inEqId) throws BizViolation {
        Equipment eq = HostStore.first(Equipment.class, "eqIdFull", inEqId);
        return eq != null && eq.getFieldValue("eqAttachedChe") != null;
    }
}

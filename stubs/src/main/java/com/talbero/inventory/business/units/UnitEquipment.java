package com.talbero.inventory.business.units;

import com.talbero.framework.persistence.Entity;

/**
 * Stand-in for the host platform's UnitEquipment: a piece of equipment of a unit in a role (fields
 * ueUnit, ueEquipment, ueEqRole), kept in the stand-in's store.
 */
public class UnitEquipment extends Entity {
    public UnitEquipment() {
        super("ue");
    }

    public void attachDamages(UnitEquipDamages inDamages) {
        set("ueDamages", inDamages);
    }
}

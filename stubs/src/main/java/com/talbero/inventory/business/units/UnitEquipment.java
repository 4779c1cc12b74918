package com.talbero.inventory.business.units;

/**
 * Stand-in for the host platform's UnitEquipment: declares only what the crane module calls.
 */
public class UnitEquipment {
    public void attachDamages(com.talbero.inventory.business.units.UnitEquipDamages p0) {
        
    }
}

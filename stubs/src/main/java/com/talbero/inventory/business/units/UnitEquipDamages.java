package com.talbero.inventory.business.units;

/**
 * Stand-in for the host platform's UnitEquipDamages: declares only what the crane module calls.
 */
public class UnitEquipDamages {
    public UnitEquipDamages() {
    }
    public void addDamageItem(com.talbero.argo.business.reference.EquipDamageType p0, com.talbero.argo.business.reference.EqComponent p1, com.talbero.inventory.business.atoms.EqDamageSeverityEnum p2, java.lang.Object p3, java.lang.Object p4) {
        
    }
    public void deleteAllDamageItems() throws com.talbero.framework.util.BizViolation {
        
    }
    public com.talbero.framework.util.ValueHolder[] obtainDmgsDamageItemsVao(boolean p0) throws com.talbero.framework.util.BizViolation {
        return null;
    }
}

package com.talbero.inventory.business.units;

/**
 * Stand-in for the host platform's Unit: declares only what the crane module calls.
 */
public class Unit {
    public com.talbero.xpscache.business.atoms.EquipBasicLengthEnum getBasicLength() {
        return null;
    }
    public com.talbero.inventory.business.units.UnitEquipDamages getDamages(com.talbero.argo.business.reference.Equipment p0) throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public com.talbero.argo.business.reference.Equipment getPrimaryEq() {
        return null;
    }
    public com.talbero.inventory.business.units.UnitFacilityVisit getUfvForFacilityLiveOnly(com.talbero.argo.business.model.Facility p0) {
        return null;
    }
    public com.talbero.inventory.business.units.UnitFacilityVisit getUnitActiveUfvNowActive() {
        return null;
    }
    public com.talbero.inventory.business.units.UnitEquipment getUnitCarriageUe() throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public java.lang.Object getUnitCategory() {
        return null;
    }
    public com.talbero.inventory.business.units.UnitEquipment getUnitEquipment(java.lang.String p0) {
        return null;
    }
    public java.lang.Long getUnitGkey() {
        return null;
    }
    public java.lang.Object getUnitGoodsAndCtrWtKg() {
        return null;
    }
    public java.lang.String getUnitId() {
        return null;
    }
    public static com.talbero.inventory.business.units.Unit hydrate(java.io.Serializable p0) {
        return null;
    }
    public boolean isActive() {
        return false;
    }
    public void makeActive() {
        
    }
    public void setFieldValue(com.talbero.framework.metafields.MetafieldId p0, com.talbero.argo.business.atoms.UnitCategoryEnum p1) {
        
    }
    public void setFieldValue(com.talbero.framework.metafields.MetafieldId p0, com.talbero.argo.business.reference.ScopedBizUnit p1) {
        
    }
    public void updateCategory(com.talbero.argo.business.atoms.UnitCategoryEnum p0) {
        
    }
    public void updateFreightKind(com.talbero.argo.business.atoms.FreightKindEnum p0) {
        
    }
    public void updateLineOperator(com.talbero.argo.business.reference.LineOperator p0) throws com.talbero.framework.util.BizViolation {
        
    }
}

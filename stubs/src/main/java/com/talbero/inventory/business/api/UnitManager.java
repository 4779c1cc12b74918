package com.talbero.inventory.business.api;

/**
 * Stand-in for the host platform's UnitManager: declares only what the crane module calls.
 */
public class UnitManager {
    public void attachEquipment(com.talbero.inventory.business.units.Unit p0, java.lang.Object p1, com.talbero.inventory.business.atoms.EqUnitRoleEnum p2) throws com.talbero.framework.util.BizViolation {
        
    }
    public com.talbero.inventory.business.units.UnitFacilityVisit createContainerizedUnit(java.lang.Object p0, com.talbero.argo.business.model.Facility p1, com.talbero.argo.business.model.CarrierVisit p2, com.talbero.argo.business.model.CarrierVisit p3, com.talbero.argo.business.reference.Equipment p4, java.lang.Object p5, java.lang.Object p6, java.lang.Object p7) {
        return null;
    }
    public void divorceRequest(java.lang.Object p0, java.lang.String p1) throws com.talbero.framework.util.BizViolation {
        
    }
    public com.talbero.inventory.business.units.UnitFacilityVisit findActiveUfvForUnitDigits(java.lang.String p0) {
        return null;
    }
    public com.talbero.inventory.business.units.UnitFacilityVisit findActiveUfvForUnitDigits(java.lang.String p0, com.talbero.framework.portal.query.PredicateIntf p1, boolean p2) throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public com.talbero.inventory.business.units.UnitFacilityVisit findOrCreateStowplanUnit(com.talbero.argo.business.reference.Container p0, com.talbero.argo.business.model.CarrierVisit p1, java.lang.Object p2, com.talbero.argo.business.model.Facility p3) throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public void markDischargeMisidentified(com.talbero.inventory.business.units.UnitFacilityVisit p0) {
        
    }
    public void rectifyUfv(com.talbero.inventory.business.units.UnitFacilityVisit p0, com.talbero.inventory.business.api.RectifyParms p1) {
        
    }
}

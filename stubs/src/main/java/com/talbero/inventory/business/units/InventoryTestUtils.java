package com.talbero.inventory.business.units;

/**
 * Stand-in for the host platform's InventoryTestUtils: declares only what the crane module calls.
 */
public class InventoryTestUtils {
    public static com.talbero.argo.business.xps.model.WorkShift findOrCreateWorkShift(java.lang.String p0, com.talbero.argo.business.xps.model.PointOfWork p1, java.util.Date p2, long p3) {
        return null;
    }
    public static com.talbero.inventory.business.units.UnitFacilityVisit makeUfv(java.lang.String p0, java.lang.String p1, com.talbero.inventory.business.atoms.UfvTransitStateEnum p2, com.talbero.argo.business.model.CarrierVisit p3, com.talbero.argo.business.model.CarrierVisit p4, java.lang.Object p5) throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public static void purgeUnitsByEqId(java.lang.String p0) {
        
    }
}

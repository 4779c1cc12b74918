package com.talbero.inventory.business.api;

/**
 * Stand-in for the host platform's UnitFinder: declares only what the crane module calls.
 */
public class UnitFinder {
    public com.talbero.inventory.business.units.Unit findActiveUnit(java.lang.Object p0, com.talbero.argo.business.reference.Chassis p1) {
        return null;
    }
    public com.talbero.inventory.business.units.Unit findActiveUnit(java.lang.Object p0, com.talbero.argo.business.reference.Equipment p1, com.talbero.argo.business.atoms.UnitCategoryEnum p2) {
        return null;
    }
    public java.util.Collection findAllUnitsUsingEq(java.lang.Object p0, com.talbero.argo.business.reference.Container p1) {
        return null;
    }
    public com.talbero.inventory.business.units.Unit findAttachedUnit(java.lang.Object p0, com.talbero.argo.business.reference.Equipment p1) {
        return null;
    }
}

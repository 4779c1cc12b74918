package com.talbero.argo.business.model;

/**
 * Stand-in for the host platform's LocPosition: declares only what the crane module calls.
 */
public class LocPosition {
    public static com.talbero.argo.business.model.LocPosition createVesselPosition(com.talbero.argo.business.model.CarrierVisit p0, java.lang.String p1, java.lang.Object p2, boolean p3) throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public static com.talbero.argo.business.model.LocPosition createYardPosition(com.talbero.argo.business.model.Yard p0, java.lang.String p1, java.lang.String p2, com.talbero.xpscache.business.atoms.EquipBasicLengthEnum p3, boolean p4) throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public java.lang.String getBlockName() throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public com.talbero.spatial.business.model.AbstractBin getPosBin() {
        return null;
    }
    public java.lang.String getPosLocId() {
        return null;
    }
    public com.talbero.argo.business.atoms.LocTypeEnum getPosLocType() {
        return null;
    }
    public java.lang.Object getPosName() {
        return null;
    }
    public java.lang.String getPosOperationalPosId() {
        return null;
    }
    public java.lang.String getPosSlot() {
        return null;
    }
    public java.lang.Long getPosTier() {
        return null;
    }
    public static java.lang.String[] getVesselCoordinates(java.lang.String p0) {
        return null;
    }
    public boolean isApron() {
        return false;
    }
    public static java.lang.Boolean isApron(java.lang.String p0) {
        return null;
    }
    public java.lang.Boolean isQcPlatformPosition() {
        return null;
    }
    public boolean isVesselPosition() {
        return false;
    }
    public boolean isYardPosition() {
        return false;
    }
    public static com.talbero.argo.business.model.LocPosition resolvePosition(com.talbero.argo.business.model.Facility p0, com.talbero.argo.business.atoms.LocTypeEnum p1, java.lang.String p2, java.lang.String p3, java.lang.Object p4, com.talbero.xpscache.business.atoms.EquipBasicLengthEnum p5) {
        return null;
    }
    public void setPosBin(com.talbero.vessel.business.operation.ShipStack p0) throws com.talbero.framework.util.BizViolation {
        
    }
    public void setPosTier(long p0) throws com.talbero.framework.util.BizViolation {
        
    }
}

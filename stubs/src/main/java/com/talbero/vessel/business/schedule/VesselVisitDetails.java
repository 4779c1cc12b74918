package com.talbero.vessel.business.schedule;

/**
 * Stand-in for the host platform's VesselVisitDetails: declares only what the crane module calls.
 */
public class VesselVisitDetails {
    public static com.talbero.vessel.business.schedule.VesselVisitDetails createVesselVisitDetails(com.talbero.argo.business.model.CarrierVisit p0, com.talbero.argo.business.reference.CarrierService p1, com.talbero.argo.business.reference.CarrierItinerary p2, com.talbero.vessel.business.operation.Vessel p3, java.lang.String p4, java.lang.String p5, java.lang.String p6, com.talbero.argo.business.atoms.DataSourceEnum p7) {
        return null;
    }
    public java.lang.String getCvdCarrierIdVehicleNameAndFacility() {
        return null;
    }
    public java.lang.Object getPrimaryKey() {
        return null;
    }
    public com.talbero.vessel.business.operation.Vessel getVvdVessel() {
        return null;
    }
    public static com.talbero.vessel.business.schedule.VesselVisitDetails resolveVvdFromCv(com.talbero.argo.business.model.CarrierVisit p0) {
        return null;
    }
    public void setFieldValue(com.talbero.framework.metafields.MetafieldId p0, java.util.Date p1) {
        
    }
    public void setVvdVisitPhase(com.talbero.argo.business.atoms.CarrierVisitPhaseEnum p0) {
        
    }
    public void verifySlot(java.lang.String p0) throws com.talbero.framework.util.BizViolation {
        
    }
}

package com.talbero.argo.business.model;

/**
 * Stand-in for the host platform's CarrierVisit: declares only what the crane module calls.
 */
public class CarrierVisit {
    public void addVisitDetail(com.talbero.vessel.business.schedule.VesselVisitDetails p0) {
        
    }
    public static com.talbero.argo.business.model.CarrierVisit findCarrierVisit(com.talbero.argo.business.model.Facility p0, com.talbero.argo.business.atoms.LocTypeEnum p1, java.lang.String p2) {
        return null;
    }
    public static com.talbero.argo.business.model.CarrierVisit findOrCreateVesselVisit(com.talbero.argo.business.model.Facility p0, java.lang.String p1) {
        return null;
    }
    public static com.talbero.argo.business.model.CarrierVisit findVesselVisit(com.talbero.argo.business.model.Facility p0, java.lang.String p1) {
        return null;
    }
    public com.talbero.vessel.business.operation.ShipBinModel getCarrierBinModel() {
        return null;
    }
    public java.lang.Object getCarrierOperator() throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public com.talbero.argo.business.model.CarrierVisitDetails getCvCvd() {
        return null;
    }
    public java.lang.Long getCvGkey() {
        return null;
    }
    public java.lang.String getCvId() throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public com.talbero.argo.business.atoms.CarrierVisitPhaseEnum getCvVisitPhase() {
        return null;
    }
    public static com.talbero.argo.business.model.CarrierVisit getGenericVesselVisit(com.talbero.argo.business.model.Complex p0) {
        return null;
    }
    public java.lang.String getNaturalKey() {
        return null;
    }
    public static void hydrate(java.io.Serializable p0) {
        
    }
    public void safelyUpdateVisitPhase(com.talbero.argo.business.atoms.CarrierVisitPhaseEnum p0) {
        
    }
    public void setCvVisitPhase(com.talbero.argo.business.atoms.CarrierVisitPhaseEnum p0) {
        
    }
}

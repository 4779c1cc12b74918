package com.talbero.argo.business.xps.model;

/**
 * Stand-in for the host platform's CraneActivity: declares only what the crane module calls.
 */
public class CraneActivity {
    public CraneActivity() {
    }
    public static java.util.List<com.talbero.argo.business.xps.model.CraneActivity> findByWorkShiftsOrWorkQueuesBasedOnPositioningActivity(java.util.List<java.lang.Long> p0, java.util.List<java.lang.Long> p1, com.talbero.argo.business.atoms.CaPositioningEnum p2, com.talbero.argo.business.atoms.CaPositioningEnum p3, com.talbero.argo.business.atoms.CaPositioningEnum p4, boolean p5) {
        return null;
    }
    public java.util.Date getCraneactivityAbsoluteStartTime() {
        return null;
    }
    public java.lang.Long getCraneactivityDuration() {
        return null;
    }
    public java.lang.Object getCraneactivityPlanStatusEnum() {
        return null;
    }
    public com.talbero.argo.business.atoms.CaPositioningEnum getCraneactivityPositioningEnum() {
        return null;
    }
    public java.lang.Long getCraneactivityPositioningObj() {
        return null;
    }
    public java.lang.String getCraneactivityUserDefined() {
        return null;
    }
    public com.talbero.framework.util.ValueObject getValueObject() {
        return null;
    }
    public static com.talbero.argo.business.xps.model.CraneActivity hydrate(java.lang.Long p0) {
        return null;
    }
    public void setCraneactivityAbsoluteStartTime(java.util.Date p0) {
        
    }
    public void setCraneactivityDuration(java.lang.Long p0) {
        
    }
    public void setCraneactivityKind(java.lang.Long p0) {
        
    }
    public void setCraneactivityKindEnum(com.talbero.argo.business.atoms.CaKindEnum p0) {
        
    }
    public void setCraneactivityPkey(long p0) {
        
    }
    public void setCraneactivityPlanStatus(java.lang.Long p0) {
        
    }
    public void setCraneactivityPlanStatusEnum(com.talbero.argo.business.atoms.CaPlanStatusEnum p0) {
        
    }
    public void setCraneactivityPositioning(java.lang.Long p0) {
        
    }
    public void setCraneactivityPositioningEnum(com.talbero.argo.business.atoms.CaPositioningEnum p0) {
        
    }
    public void setCraneactivityPositioningObj(long p0) {
        
    }
    public void setCraneactivityRemarks(java.lang.String p0) {
        
    }
    public void setCraneactivityUserDefined(java.lang.String p0) {
        
    }
    public void setCraneactivityYard(com.talbero.argo.business.model.Yard p0) {
        
    }
}

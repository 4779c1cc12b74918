package com.talbero.argo.business.xps.model;

/**
 * Stand-in for the host platform's WorkShift: declares only what the crane module calls.
 */
public class WorkShift {
    public WorkShift() {
    }
    public static com.talbero.argo.business.xps.model.WorkShift findByPkey(java.lang.Long p0, java.lang.Long p1) {
        return null;
    }
    public java.lang.Boolean getWorkshiftGkey() {
        return null;
    }
    public long getWorkshiftPkey() {
        return 0L;
    }
    public java.lang.String getWorkshiftShiftName() {
        return null;
    }
    public void setWorkshiftAboveDeckPenalty(long p0) {
        
    }
    public void setWorkshiftBerthLocation(long p0) {
        
    }
    public void setWorkshiftCost(float p0) {
        
    }
    public void setWorkshiftDualProduction(long p0) {
        
    }
    public void setWorkshiftDuration(long p0) {
        
    }
    public void setWorkshiftNextShiftPkey(long p0) {
        
    }
    public void setWorkshiftNextShiftPriority(long p0) {
        
    }
    public void setWorkshiftOwnerPow(com.talbero.argo.business.xps.model.PointOfWork p0) {
        
    }
    public void setWorkshiftOwnerPowPkey(long p0) {
        
    }
    public void setWorkshiftPkey(long p0) {
        
    }
    public void setWorkshiftProduction(long p0) {
        
    }
    public void setWorkshiftQuadProduction(long p0) {
        
    }
    public void setWorkshiftShiftForkAssignment(long p0) {
        
    }
    public void setWorkshiftShiftForkFollowQC(java.lang.Boolean p0) {
        
    }
    public void setWorkshiftShiftForks(long p0) {
        
    }
    public void setWorkshiftShiftName(java.lang.String p0) {
        
    }
    public void setWorkshiftShiftRTGAssignment(long p0) {
        
    }
    public void setWorkshiftShiftRTGFollowQC(java.lang.Boolean p0) {
        
    }
    public void setWorkshiftShiftRTGs(long p0) {
        
    }
    public void setWorkshiftStartTime(java.util.Date p0) {
        
    }
    public void setWorkshiftTandemProduction(long p0) {
        
    }
    public void setWorkshiftTwinProduction(long p0) {
        
    }
    public void setWorkshiftVisit(java.lang.String p0) {
        
    }
    public void setWorkshiftWorkState(long p0) {
        
    }
    public void setWorkshiftYard(com.talbero.argo.business.model.Yard p0) {
        
    }
}

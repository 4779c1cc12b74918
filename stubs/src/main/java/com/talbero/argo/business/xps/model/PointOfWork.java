package com.talbero.argo.business.xps.model;

/**
 * Stand-in for the host platform's PointOfWork: declares only what the crane module calls.
 */
public class PointOfWork {
    public static com.talbero.argo.business.xps.model.Che findCheForPointOfWork(com.talbero.argo.business.xps.model.PointOfWork p0) {
        return null;
    }
    public static com.talbero.argo.business.xps.model.PointOfWork findPointOfWorkByCheId(java.lang.Object p0, java.lang.Long p1) {
        return null;
    }
    public static com.talbero.argo.business.xps.model.PointOfWork findPointOfWorkByName(java.lang.String p0, java.lang.Object p1) {
        return null;
    }
    public static com.talbero.argo.business.xps.model.PointOfWork findPointOfWorkByQCCheId(java.lang.Object p0, com.talbero.argo.business.model.Yard p1) {
        return null;
    }
    public com.talbero.argo.business.atoms.PowDispatchModeEnum getPointofworkDispatchModeEnum() {
        return null;
    }
    public java.lang.Boolean getPointofworkGkey() {
        return null;
    }
    public java.lang.String getPointofworkName() {
        return null;
    }
    public java.lang.Object getPointofworkPkey() {
        return null;
    }
    public void setPointofworkCheId(java.lang.Object p0) {
        
    }
}

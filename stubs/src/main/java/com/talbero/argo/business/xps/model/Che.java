package com.talbero.argo.business.xps.model;

/**
 * Stand-in for the host platform's Che: declares only what the crane module calls.
 */
public class Che {
    public static java.lang.Object findCheByNameAndKind(java.lang.String p0, com.talbero.argo.business.model.Yard p1, com.talbero.argo.business.atoms.CheKindEnum p2) {
        return null;
    }
    public static com.talbero.argo.business.xps.model.Che findCheByShortName(java.lang.String p0, com.talbero.argo.business.model.Yard p1) {
        return null;
    }
    public static com.talbero.argo.business.xps.model.Che findCheByShortNameProxy(java.lang.String p0) {
        return null;
    }
    public static com.talbero.argo.business.xps.model.Che findOrCreateChe(java.lang.String p0, com.talbero.argo.business.model.Yard p1, boolean p2) {
        return null;
    }
    public java.lang.Long getCheGkey() {
        return null;
    }
    public java.lang.Object getCheId() {
        return null;
    }
    public java.lang.String getCheKindEnum() {
        return null;
    }
    public java.lang.String getCheShortName() {
        return null;
    }
    public com.talbero.argo.business.model.Yard getCheYard() {
        return null;
    }
    public java.lang.Boolean isItv() {
        return null;
    }
    public void setCheIsOcrDataBeingAccepted(boolean p0) {
        
    }
    public void setCheLastKnownLocPos(com.talbero.argo.business.model.LocPosition p0) throws com.talbero.framework.util.BizViolation {
        
    }
    public void setCheLastPosition(java.lang.String p0) {
        
    }
    public void setCheLastTime(java.util.Date p0) {
        
    }
    public void setChePool(com.talbero.argo.business.xps.model.ChePool p0) {
        
    }
    public void setChePowPkey(java.lang.Object p0) {
        
    }
    public void setCheStatusEnum(com.talbero.argo.business.atoms.CheStatusEnum p0) {
        
    }
}

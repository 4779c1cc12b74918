package com.talbero.control.eci;

/**
 * Stand-in for the host platform's EciQcPosition: declares only what the crane module calls.
 */
public class EciQcPosition {
    protected EciQcPosition() {
    }
    public EciQcPosition(java.lang.String p0, com.talbero.control.eci.api.EciPosType p1, com.talbero.argo.business.model.EciCraneTrolleyType p2, com.talbero.control.portal.SpreaderOrientation.HoistPositionEnum p3, com.talbero.control.portal.SpreaderOrientation.SpreaderPositionEnum p4) {
    }
    public EciQcPosition(java.lang.String p0, com.talbero.control.eci.api.EciPosType p1, com.talbero.argo.business.model.LocPosition p2, java.lang.Object p3, java.lang.Object p4) {
    }
    public com.talbero.argo.business.model.EciCraneTrolleyType getEciCraneTrolleyType() {
        return null;
    }
    public com.talbero.control.eci.api.EciPosType getEciPosType() {
        return null;
    }
    public java.lang.String getEcsPosition() {
        return null;
    }
    public java.lang.Integer getLaneNumber() {
        return null;
    }
    public com.talbero.argo.business.model.LocPosition getLocPosition() {
        return null;
    }
    public java.lang.String getQcName() {
        return null;
    }
    public com.talbero.control.portal.SpreaderOrientation getQcSpreaderOrientation() {
        return null;
    }
    public void setEcsPosition(java.lang.String p0) {
        
    }
}

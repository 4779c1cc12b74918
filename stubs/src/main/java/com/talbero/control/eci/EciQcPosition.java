package com.talbero.control.eci;

/**
 * Stand-in for the host platform's EciQcPosition: one position of a quay crane as its ECI names it.
 */
public class EciQcPosition {
    protected EciQcPosition() {
    }
    public EciQcPosition(java.lang.String inQcName, com.talbero.control.eci.api.EciPosType inPosType, com.talbero.argo.business.model.EciCraneTrolleyType inTrolleyType, com.talbero.control.portal.SpreaderOrientation.HoistPositionEnum inHoistPosition, com.talbero.control.portal.SpreaderOrientation.SpreaderPositionEnum inSpreaderPosition) {
        this(inQcName, inPosType, (com.talbero.argo.business.model.LocPosition) null, inHoistPosition, inSpreaderPosition);
        _trolleyType = inTrolleyType;
    }
    public EciQcPosition(java.lang.String inQcName, com.talbero.control.eci.api.EciPosType inPosType, com.talbero.argo.business.model.LocPosition inLocPosition, java.lang.Object inHoistPosition, java.lang.Object inSpreaderPosition) {
        _qcName = inQcName;
        _posType = inPosType;
        _locPosition = inLocPosition;
        _orientation = new com.talbero.control.portal.SpreaderOrientation((com.talbero.control.portal.SpreaderOrientation.SpreaderPositionEnum) inSpreaderPosition, inHoistPosition);
    }
    private java.lang.String _qcName;
    private com.talbero.control.eci.api.EciPosType _posType;
    private com.talbero.argo.business.model.EciCraneTrolleyType _trolleyType;
    private com.talbero.argo.business.model.LocPosition _locPosition;
    private com.talbero.control.portal.SpreaderOrientation _orientation;
    private java.lang.String _ecsPosition;
    public com.talbero.argo.business.model.EciCraneTrolleyType getEciCraneTrolleyType() {
        return _trolleyType;
    }
    public com.talbero.control.eci.api.EciPosType getEciPosType() {
        return _posType;
    }
    public java.lang.String getEcsPosition() {
        return _ecsPosition;
    }
    /** A lane or transfer-point position's lane: the number that ends its ECS position ("QCTP.QC1.2"). */
    public java.lang.Integer getLaneNumber() {
        if (_ecsPosition == null || (_posType != com.talbero.control.eci.api.EciPosType.QCTP && _posType != com.talbero.control.eci.api.EciPosType.QCLANE)) {
            return null;
        }
        java.lang.String last = _ecsPosition.substring(_ecsPosition.lastIndexOf('.') + 1);
        return last.matches("\\d+") ? Integer.valueOf(last) : null;
    }
    public com.talbero.argo.business.model.LocPosition getLocPosition() {
        return _locPosition;
    }
    public java.lang.String getQcName() {
        return _qcName;
    }
    public com.talbero.control.portal.SpreaderOrientation getQcSpreaderOrientation() {
        return _orientation;
    }
    public void setEcsPosition(java.lang.String inEcsPosition) {
        _ecsPosition = inEcsPosition;
    }
}

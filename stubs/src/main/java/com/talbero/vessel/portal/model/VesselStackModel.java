package com.talbero.vessel.portal.model;

/**
 * Stand-in for the host platform's VesselStackModel: holds the vessel model properties (and its parts) it is built with.
 */
public class VesselStackModel {
    protected VesselStackModel() {
    }
    public VesselStackModel(com.talbero.framework.util.ValueHolder p0, java.util.List<com.talbero.vessel.portal.model.VesselSlotModel> p1) {
        _props = p0;
        _parts = p1;
    }
    private com.talbero.framework.util.ValueHolder _props;
    private java.util.List<com.talbero.vessel.portal.model.VesselSlotModel> _parts;
    public java.lang.Object getPrimaryKey() {
        return _props.getEntityPrimaryKey();
    }
    public java.util.List<com.talbero.vessel.portal.model.VesselSlotModel> getSlots() {
        return _parts;
    }
    public java.lang.Object getVesselModelProperty(com.talbero.framework.metafields.MetafieldId p0) {
        return _props.getFieldValue(p0);
    }
}

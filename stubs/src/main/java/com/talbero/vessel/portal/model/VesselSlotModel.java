package com.talbero.vessel.portal.model;

/**
 * Stand-in for the host platform's VesselSlotModel: holds the vessel model properties (and its parts) it is built with.
 */
public class VesselSlotModel {
    protected VesselSlotModel() {
    }
    public VesselSlotModel(com.talbero.framework.util.ValueHolder p0) {
        _props = p0;
    }
    private com.talbero.framework.util.ValueHolder _props;
    public java.lang.Object getVesselModelProperty(com.talbero.framework.metafields.MetafieldId p0) {
        return _props.getFieldValue(p0);
    }
}

package com.talbero.vessel.portal.model;

/**
 * Stand-in for the host platform's VesselModel: holds the vessel model properties (and its parts) it is built with.
 */
public class VesselModel {
    protected VesselModel() {
    }
    public VesselModel(com.talbero.framework.util.ValueHolder p0, java.util.List<com.talbero.vessel.portal.model.VesselBlockModel> p1) {
        _props = p0;
        _parts = p1;
    }
    private com.talbero.framework.util.ValueHolder _props;
    private java.util.List<com.talbero.vessel.portal.model.VesselBlockModel> _parts;
    public java.util.List<com.talbero.vessel.portal.model.VesselBlockModel> getBlocks() {
        return _parts;
    }
    public java.lang.String getVesselModelProperty(com.talbero.framework.metafields.MetafieldId p0) {
        return (java.lang.String) _props.getFieldValue(p0);
    }
}

package com.talbero.vessel.portal.model;

/**
 * Stand-in for the host platform's VesselBlockModel: holds the vessel model properties (and its parts) it is built with.
 */
public class VesselBlockModel {
    protected VesselBlockModel() {
    }
    public VesselBlockModel(com.talbero.framework.util.ValueHolder p0, java.util.List<com.talbero.vessel.portal.model.VesselSectionModel> p1) {
        _props = p0;
        _parts = p1;
    }
    private com.talbero.framework.util.ValueHolder _props;
    private java.util.List<com.talbero.vessel.portal.model.VesselSectionModel> _parts;
    public java.util.List<com.talbero.vessel.portal.model.VesselSectionModel> getSections() {
        return _parts;
    }
    public java.lang.Object getVesselModelProperty(com.talbero.framework.metafields.MetafieldId p0) {
        return _props.getFieldValue(p0);
    }
}

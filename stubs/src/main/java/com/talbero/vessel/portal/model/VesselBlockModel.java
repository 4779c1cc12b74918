package com.talbero.vessel.portal.model;

/**
 * Stand-in for the host platform's VesselBlockModel: declares only what the crane module calls.
 */
public class VesselBlockModel {
    protected VesselBlockModel() {
    }
    public VesselBlockModel(com.talbero.framework.util.ValueHolder p0, java.util.List<com.talbero.vessel.portal.model.VesselSectionModel> p1) {
    }
    public java.util.List<com.talbero.vessel.portal.model.VesselSectionModel> getSections() {
        return null;
    }
    public java.lang.Object getVesselModelProperty(com.talbero.framework.metafields.MetafieldId p0) {
        return null;
    }
}

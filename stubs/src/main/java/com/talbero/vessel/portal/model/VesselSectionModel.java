package com.talbero.vessel.portal.model;

/**
 * Stand-in for the host platform's VesselSectionModel: declares only what the crane module calls.
 */
public class VesselSectionModel {
    protected VesselSectionModel() {
    }
    public VesselSectionModel(com.talbero.framework.util.ValueHolder p0, java.util.List<com.talbero.vessel.portal.model.VesselStackModel> p1) {
    }
    public java.io.Serializable getPrimaryKey() {
        return null;
    }
    public java.util.List<com.talbero.vessel.portal.model.VesselStackModel> getStacks() {
        return null;
    }
    public java.lang.Object getVesselModelProperty(com.talbero.framework.metafields.MetafieldId p0) {
        return null;
    }
}

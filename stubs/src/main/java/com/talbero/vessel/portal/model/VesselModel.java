package com.talbero.vessel.portal.model;

/**
 * Stand-in for the host platform's VesselModel: declares only what the crane module calls.
 */
public class VesselModel {
    protected VesselModel() {
    }
    public VesselModel(com.talbero.framework.util.ValueHolder p0, java.util.List<com.talbero.vessel.portal.model.VesselBlockModel> p1) {
    }
    public java.util.List<com.talbero.vessel.portal.model.VesselBlockModel> getBlocks() {
        return null;
    }
    public java.lang.String getVesselModelProperty(com.talbero.framework.metafields.MetafieldId p0) {
        return null;
    }
}

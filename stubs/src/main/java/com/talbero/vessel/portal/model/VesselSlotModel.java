package com.talbero.vessel.portal.model;

/**
 * Stand-in for the host platform's VesselSlotModel: declares only what the crane module calls.
 */
public class VesselSlotModel {
    protected VesselSlotModel() {
    }
    public VesselSlotModel(com.talbero.framework.util.ValueHolder p0) {
    }
    public java.lang.Object getVesselModelProperty(com.talbero.framework.metafields.MetafieldId p0) {
        return null;
    }
}

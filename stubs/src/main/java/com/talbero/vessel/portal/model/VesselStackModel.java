package com.talbero.vessel.portal.model;

/**
 * Stand-in for the host platform's VesselStackModel: declares only what the crane module calls.
 */
public class VesselStackModel {
    protected VesselStackModel() {
    }
    public VesselStackModel(com.talbero.framework.util.ValueHolder p0, java.util.List<com.talbero.vessel.portal.model.VesselSlotModel> p1) {
    }
    public java.lang.Object getPrimaryKey() {
        return null;
    }
    public java.util.List<com.talbero.vessel.portal.model.VesselSlotModel> getSlots() {
        return null;
    }
    public java.lang.Object getVesselModelProperty(com.talbero.framework.metafields.MetafieldId p0) {
        return null;
    }
}

package com.talbero.vessel.portal.model;

import com.talbero.framework.util.ValueHolder;

import java.util.List;

/**
 * Stand-in for the host platform's VesselStackModel: holds the vessel model properties (and its parts) it is built with.
 */
public class VesselStackModel extends VesselModelPart<VesselSlotModel> {
    public VesselStackModel(ValueHolder inProps, List<VesselSlotModel> inParts) {
        super(inProps, inParts);
    }

    public List<VesselSlotModel> getSlots() {
        return getParts();
    }
}

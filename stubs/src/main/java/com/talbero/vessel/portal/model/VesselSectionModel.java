package com.talbero.vessel.portal.model;

import com.talbero.framework.util.ValueHolder;

import java.util.List;

/**
 * Stand-in for the host platform's VesselSectionModel: holds the vessel model properties (and its parts) it is built with.
 */
public class VesselSectionModel extends VesselModelPart<VesselStackModel> {
    public VesselSectionModel(ValueHolder inProps, List<VesselStackModel> inParts) {
        super(inProps, inParts);
    }

    public List<VesselStackModel> getStacks() {
        return getParts();
    }
}

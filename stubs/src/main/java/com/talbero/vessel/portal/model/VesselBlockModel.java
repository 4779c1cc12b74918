package com.talbero.vessel.portal.model;

import com.talbero.framework.util.ValueHolder;

import java.util.List;

/**
 * Stand-in for the host platform's VesselBlockModel: holds the vessel model properties (and its parts) it is built with.
 */
public class VesselBlockModel extends VesselModelPart<VesselSectionModel> {
    public VesselBlockModel(ValueHolder inProps, List<VesselSectionModel> inParts) {
        super(inProps, inParts);
    }

    public List<VesselSectionModel> getSections() {
        return getParts();
    }
}

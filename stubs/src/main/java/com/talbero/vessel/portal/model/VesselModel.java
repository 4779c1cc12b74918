package com.talbero.vessel.portal.model;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.util.ValueHolder;

import java.util.List;

/**
 * Stand-in for the host platform's VesselModel: holds the vessel model properties (and its parts) it is built with.
 */
public class VesselModel extends VesselModelPart<VesselBlockModel> {
    public VesselModel(ValueHolder inProps, List<VesselBlockModel> inParts) {
        super(inProps, inParts);
    }

    public List<VesselBlockModel> getBlocks() {
        return getParts();
    }

    @Override
    public String getVesselModelProperty(MetafieldId inField) {
        return (String) super.getVesselModelProperty(inField);
    }
}

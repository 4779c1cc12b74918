package com.talbero.vessel.portal.model;

import com.talbero.framework.util.ValueHolder;

import java.util.Collections;

/**
 * Stand-in for the host platform's VesselSlotModel: holds the vessel model properties it is built with.
 */
public class VesselSlotModel extends VesselModelPart<Void> {
    public VesselSlotModel(ValueHolder inProps) {
        super(inProps, Collections.<Void>emptyList());
    }
}

package com.talbero.vessel.portal.model;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.util.ValueHolder;

import java.io.Serializable;
import java.util.List;

/**
 * Part of the host stand-in: what each level of the vessel model (vessel, block, section, stack,
 * slot) does here. It keeps the properties and the parts of the next level it is built with.
 */
public abstract class VesselModelPart<P> {
    private final ValueHolder _props;
    private final List<P> _parts;

    protected VesselModelPart(ValueHolder inProps, List<P> inParts) {
        _props = inProps;
        _parts = inParts;
    }

    protected List<P> getParts() {
        return _parts;
    }

    public Serializable getPrimaryKey() {
        return _props.getEntityPrimaryKey();
    }

    public Object getVesselModelProperty(MetafieldId inField) {
        return _props.getFieldValue(inField);
    }
}

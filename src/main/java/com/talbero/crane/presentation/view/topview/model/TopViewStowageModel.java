/*
 * Top level of the top-view hierarchy: a vessel's properties plus a read-only set of positions,
 * each of which holds its containers.
 */
package com.talbero.crane.presentation.view.topview.model;

import com.talbero.crane.presentation.view.model.WidgetModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class TopViewStowageModel extends WidgetModel<TopViewStowageModel.Property> {

    private Set<TopViewPositionModel> _positions;

    public TopViewStowageModel(@NotNull Map<Property, Object> inProperties, Set<TopViewPositionModel> inPositions) {
        super(Property.class, inProperties);
        // The positions set must not be null, because Collections.unmodifiableSet throws
        // NullPointerException on null.
        _positions = Collections.unmodifiableSet(inPositions);
    }

    @NotNull
    public Set<TopViewPositionModel> getPositions() {
        return _positions;
    }

    @NotNull
    @Override
    public Map<Object, Object> toObjectMap() {
        Map<Object, Object> map = new HashMap<>();
        map.put(ObjectMapKey.PROPERTIES, getProperties());
        // Positions stay as model objects in the map, not nested object maps.
        map.put(ObjectMapKey.POSITIONS, getPositions());

        return map;
    }

    public enum Property {
        /**
         * The fetcher stores a VesselVisitKey under this property.
         */
        VESSEL_ID
    }

    public enum ObjectMapKey {
        PROPERTIES
        , POSITIONS
    }


}

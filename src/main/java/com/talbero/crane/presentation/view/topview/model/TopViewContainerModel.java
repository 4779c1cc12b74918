/*
 * Holds one container's properties and its graphics keyed by field shape, and flattens both into a
 * map keyed by ObjectMapKey constants.
 */
package com.talbero.crane.presentation.view.topview.model;

import com.talbero.crane.presentation.view.model.TopViewFieldGraphic;
import com.talbero.crane.presentation.view.model.WidgetModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class TopViewContainerModel extends WidgetModel<TopViewContainerModel.Property> {
    private Map<FieldShape, TopViewFieldGraphic> _graphics;
    public TopViewContainerModel(@NotNull Map<Property, Object> inProperties, @NotNull Map<FieldShape, TopViewFieldGraphic> inGraphics) {
        super(Property.class, inProperties);
        // The graphics map is wrapped read-only, not copied, so later changes to the caller's map
        // still show through this view.
        _graphics = Collections.unmodifiableMap(inGraphics);
    }

    @NotNull
    public Map<Object, Object> toObjectMap() {
        Map<Object, Object> map = new HashMap<>();
        map.put(ObjectMapKey.PROPERTIES, getProperties());
        // The graphics value is the read-only view held by this model.
        map.put(ObjectMapKey.GRAPHICS, getGraphics());

        return map;
    }

    public Map<FieldShape, TopViewFieldGraphic> getGraphics() {
        return _graphics;
    }

    public enum Property {
        CONTAINER_ID
    }

    public enum FieldShape {
        /**
         * This is the only shape defined; the fetcher puts at most one graphic under it.
         */
        QUAD_1_0,

    }

    public enum ObjectMapKey {
        PROPERTIES
        , GRAPHICS
    }
}

/*
 * Describes one container widget by its properties and by a graphic for each field shape it draws.
 * The enums give the allowed property keys, lengths, simplified movement states and field-shape
 * keys. toObjectMap and fromObjectMap turn the model into a map keyed by ObjectMapKey and back,
 * with each graphic rebuilt through WidgetFieldGraphic.fromObjectMap.
 */
package com.talbero.crane.presentation.view.bayview.model;

import com.talbero.crane.presentation.view.model.WidgetFieldGraphic;
import com.talbero.crane.presentation.view.model.WidgetModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class BayViewContainerModel extends WidgetModel<BayViewContainerModel.Property> {
    public enum Property {
        CONTAINER_ID,
        SLOT_ID,
        LENGTH,
        MOVEMENT
    }

    public enum ContainerLength {
        SHORT,
        LONG
    }

    /**
     * Simplified movement impact on a single widget slot.
     */
    public enum ContainerMovement {
        ABSENT,
        STOWED,
        LOADING,
        DISCHARGING,
        SHIFTING_FROM,
        SHIFTING_TO
    }

    private Map<FieldShape, WidgetFieldGraphic> _graphics;

    public BayViewContainerModel(
            @NotNull Map<Property, Object> inProperties,
            @NotNull Map<FieldShape, ? extends WidgetFieldGraphic> inGraphics) {
        super(Property.class, inProperties);
        // The wildcard lets callers pass a map of any WidgetFieldGraphic subtype. The copy widens
        // it to the base type and makes it read-only, cut off from the caller's map.
        _graphics = Collections.unmodifiableMap(new HashMap<FieldShape, WidgetFieldGraphic>(inGraphics));
    }

    @NotNull
    public Map<FieldShape, WidgetFieldGraphic> getGraphics() {
        return _graphics;
    }

    /**
     * These constants are the keys of the graphics map. Because it is a map, each shape has at
     * most one graphic, and a shape that is not present has no graphic.
     */
    public enum FieldShape {
        BACK,
        WHOLE,
        QUAD_0_0, QUAD_0_1, QUAD_1_0, QUAD_1_1,
        BAND_0, BAND_1, BAND_2, BAND_3,
        BAND_0_0, BAND_0_1, BAND_1_0, BAND_1_1,
        BAND_2_0, BAND_2_1, BAND_3_0, BAND_3_1,
        WING_N, WING_S, WING_E, WING_W
    }

    public enum ObjectMapKey {
        PROPERTIES,
        GRAPHICS
    }

    @NotNull
    public Map<Object, Object> toObjectMap() {
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put(ObjectMapKey.PROPERTIES, getProperties());
        // Puts the unmodifiable graphics map in as it is, without converting each graphic.
        map.put(ObjectMapKey.GRAPHICS, getGraphics());
        return map;
    }

    @SuppressWarnings("unchecked")
    @NotNull
    public static BayViewContainerModel fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {
        Map<BayViewContainerModel.Property, Object> properties =
                (Map<BayViewContainerModel.Property, Object>) inObjectMap.get(ObjectMapKey.PROPERTIES);
        Map<FieldShape, WidgetFieldGraphic> graphics = new HashMap<FieldShape, WidgetFieldGraphic>();
        // fromObjectMap expects GRAPHICS to map FieldShape keys to per-graphic maps. The keys are
        // copied unchanged and each value is rebuilt. A missing GRAPHICS entry throws
        // NullPointerException.
        Map<FieldShape, Object> rawGraphics = (Map<FieldShape, Object>) inObjectMap.get(ObjectMapKey.GRAPHICS);
        for (Map.Entry<FieldShape, Object> rawGraphicEntry : rawGraphics.entrySet()) {
            graphics.put(
                    rawGraphicEntry.getKey(),
                    WidgetFieldGraphic.fromObjectMap((Map<Object, Object>) rawGraphicEntry.getValue()));
        }
        return new BayViewContainerModel(properties, graphics);
    }
}

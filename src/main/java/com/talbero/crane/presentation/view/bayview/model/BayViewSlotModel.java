/*
 * Models a slot as only a SLOT_ID property. It converts to and from a map whose only entry is the
 * properties map.
 */
package com.talbero.crane.presentation.view.bayview.model;

import com.talbero.crane.presentation.view.model.WidgetModel;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class BayViewSlotModel extends WidgetModel<BayViewSlotModel.Property> {
    public enum Property {
        SLOT_ID
    }

    public BayViewSlotModel(@NotNull Map<Property, Object> inProperties) {
        super(Property.class, inProperties);
    }

    public enum ObjectMapKey {
        PROPERTIES
    }

    @NotNull
    public Map<Object, Object> toObjectMap() {
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put(ObjectMapKey.PROPERTIES, getProperties());
        return map;
    }

    @SuppressWarnings("unchecked")
    @NotNull
    public static BayViewSlotModel fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {
        // A missing PROPERTIES entry gives null, which is passed straight to the constructor and
        // on to WidgetModel.
        Map<BayViewSlotModel.Property, Object> properties =
                        (Map<BayViewSlotModel.Property, Object>) inObjectMap.get(ObjectMapKey.PROPERTIES);
        return new BayViewSlotModel(properties);
    }
}

/*
 * Models a named stack as properties plus an ordered, read-only list of slot models. It converts
 * to and from a map keyed by ObjectMapKey, and each slot is rebuilt through
 * BayViewSlotModel.fromObjectMap.
 */
package com.talbero.crane.presentation.view.bayview.model;

import com.talbero.crane.presentation.view.model.WidgetModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class BayViewStackModel extends WidgetModel<BayViewStackModel.Property> {
    public enum Property {
        NAME
    }

    private List<BayViewSlotModel> _slots;

    public BayViewStackModel(
            @NotNull Map<Property, Object> inProperties,
            @NotNull List<BayViewSlotModel> inSlots) {
        super(Property.class, inProperties);
        // The copy and read-only wrapper keep the slot list fixed even if the caller's list
        // changes later.
        _slots = Collections.unmodifiableList(new ArrayList<BayViewSlotModel>(inSlots));
    }

    @NotNull
    public List<BayViewSlotModel> getSlots() {
        return _slots;
    }

    public enum ObjectMapKey {
        PROPERTIES,
        SLOTS
    }

    @NotNull
    public Map<Object, Object> toObjectMap() {
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put(ObjectMapKey.PROPERTIES, getProperties());
        // Stores the slot list as getSlots returns it.
        map.put(ObjectMapKey.SLOTS, getSlots());
        return map;
    }

    @SuppressWarnings("unchecked")
    @NotNull
    public static BayViewStackModel fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {
        Map<BayViewStackModel.Property, Object> properties =
                (Map<BayViewStackModel.Property, Object>) inObjectMap.get(ObjectMapKey.PROPERTIES);
        List<BayViewSlotModel> slots = new ArrayList<BayViewSlotModel>();
        // SLOTS must hold a list of per-slot maps. A missing key throws NullPointerException, and
        // a non-map element throws ClassCastException.
        List<Object> rawSlots = (List<Object>) inObjectMap.get(ObjectMapKey.SLOTS);
        for (Object aSlot : rawSlots) {
            slots.add(BayViewSlotModel.fromObjectMap((Map<Object, Object>) aSlot));
        }
        return new BayViewStackModel(properties, slots);
    }
}

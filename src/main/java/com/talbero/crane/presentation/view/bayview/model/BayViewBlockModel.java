/*
 * Holds a named block as an ordered, read-only list of section models and converts it to and from
 * a plain map keyed by ObjectMapKey. fromObjectMap rebuilds each section through
 * BayViewSectionModel.fromObjectMap, so the block, section, stack and slot models rebuild down the
 * tree in that order.
 */
package com.talbero.crane.presentation.view.bayview.model;

import com.talbero.crane.presentation.view.model.WidgetModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class BayViewBlockModel extends WidgetModel<BayViewBlockModel.Property> {
    public enum Property {
        NAME
    }

    private List<BayViewSectionModel> _sections;

    public BayViewBlockModel(
            @NotNull Map<Property, Object> inProperties,
            @NotNull List<BayViewSectionModel> inSections) {
        super(Property.class, inProperties);
        // The list is copied and then wrapped, so later changes to the caller's list do not show
        // up here, and getSections cannot be used to modify it.
        _sections = Collections.unmodifiableList(new ArrayList<BayViewSectionModel>(inSections));
    }

    @NotNull
    public List<BayViewSectionModel> getSections() {
        return _sections;
    }

    public enum ObjectMapKey {
        PROPERTIES,
        SECTIONS
    }

    @NotNull
    public Map<Object, Object> toObjectMap() {
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put(ObjectMapKey.PROPERTIES, getProperties());
        // Stores the properties map and the section list exactly as the getters return them.
        map.put(ObjectMapKey.SECTIONS, getSections());
        return map;
    }

    @SuppressWarnings("unchecked")
    @NotNull
    public static BayViewBlockModel fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {
        Map<BayViewBlockModel.Property, Object> properties = (Map<BayViewBlockModel.Property, Object>) inObjectMap.get(ObjectMapKey.PROPERTIES);
        List<BayViewSectionModel> sections = new ArrayList<BayViewSectionModel>();
        // fromObjectMap expects SECTIONS to hold a list whose elements are per-section maps. A
        // missing key makes the loop throw NullPointerException, and a non-map element causes a
        // ClassCastException.
        List<Object> rawSections = (List<Object>) inObjectMap.get(ObjectMapKey.SECTIONS);
        for (Object aSection : rawSections) {
            sections.add(BayViewSectionModel.fromObjectMap((Map<Object, Object>) aSection));
        }
        return new BayViewBlockModel(properties, sections);
    }

}

/*
 * Represents one section-and-stack position with its section, stack and position ids and the set
 * of containers stowed there, exposed read-only and as an object map.
 */
package com.talbero.crane.presentation.view.topview.model;

import com.talbero.crane.presentation.view.model.WidgetModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class TopViewPositionModel extends WidgetModel<TopViewPositionModel.Property> {

    private Set<TopViewContainerModel> _containers;

    public TopViewPositionModel(Map<Property, Object> inProperties, Set<TopViewContainerModel> inContainers) {
        super(Property.class, inProperties);
        // Wrapped, not copied: the fetcher hands over its own HashSet, and this view reflects that
        // set.
        _containers = Collections.unmodifiableSet(inContainers);
    }

    @NotNull
    public Set<TopViewContainerModel> getContainers() {
        return _containers;
    }

    @NotNull
    @Override
    public Map<Object, Object> toObjectMap() {
        Map<Object, Object> toMap = new HashMap<>();
        toMap.put(ObjectMapKey.PROPERTIES, getProperties());
        // The value is the set of container model objects, not their object maps.
        toMap.put(ObjectMapKey.CONTAINERS, getContainers());

        return toMap;
    }

    public enum Property {
        /**
         * The position id is the "section.stack" string from which the section and stack ids are
         * split.
         */
        POSITION_ID
        , SECTION_ID
        , STACK_ID
    }

    public enum ObjectMapKey {
        PROPERTIES
        , CONTAINERS
    }
}

/*
 * Holds a stowage snapshot for the bay view: a property map keyed by EPOCH_TIME and TIME_FRAME,
 * handled by WidgetModel, plus a fixed set of container models. Containers can be looked up by
 * their CONTAINER_ID property through the static finder. The object-map methods put the properties
 * and containers into a plain map under the PROPERTIES and CONTAINERS keys, or build a model from
 * such a map.
 */
package com.talbero.crane.presentation.view.bayview.model;

import com.talbero.crane.presentation.view.model.WidgetModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BayViewStowageModel extends WidgetModel<BayViewStowageModel.Property> {
    private Set<BayViewContainerModel> _containers;

    public BayViewStowageModel(
            @NotNull Map<Property, Object> inProperties,
            @NotNull Set<BayViewContainerModel> inContainers) {
        super(Property.class, inProperties);

        // The set is copied into a new HashSet before it is wrapped, so later changes to
        // inContainers don't reach this model and callers of getContainers can't modify it;
        // containers that are equal collapse to one, as in any HashSet.
        _containers = Collections.unmodifiableSet(new HashSet<BayViewContainerModel>(inContainers));
    }

    @NotNull
    public Set<BayViewContainerModel> getContainers() {
        return _containers;
    }


    // region -------- Convenience methods for converting to and from object maps.

    public enum Property {
        EPOCH_TIME,
        TIME_FRAME
    }

    public enum ObjectMapKey {
        PROPERTIES,
        CONTAINERS
    }

    @NotNull
    public Map<Object, Object> toObjectMap() {
        Map<Object, Object> map = new HashMap<>();
        // Values are stored as they are, not converted: the WidgetModel property map and the
        // container set of model objects.
        map.put(ObjectMapKey.PROPERTIES, getProperties());
        map.put(ObjectMapKey.CONTAINERS, getContainers());
        return map;
    }
    // endregion -------- Convenience methods for converting to and from object maps.

    @Nullable
    public static BayViewContainerModel findContainer(
            @Nullable BayViewStowageModel inStowage,
            @Nullable String inContainerModelId) {
        // A null stowage or a null id gives null, and so does an id with no match; otherwise the
        // scan is linear, and because set iteration order is unspecified, the first match found
        // wins if two containers share an id.
        if (inStowage == null) {
            return null;
        } else if (inContainerModelId == null) {
            return null;
        } else {
            for (BayViewContainerModel container : inStowage.getContainers()) {
                String containerId = (String) container.getProperties().get(
                        BayViewContainerModel.Property.CONTAINER_ID);
                if (containerId.equals(inContainerModelId)) {
                    return container;
                }
            }
            return null;
        }
    }


    @NotNull
    public static BayViewStowageModel fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {
        Map<Property, Object> properties = (Map<Property, Object>)inObjectMap.get(ObjectMapKey.PROPERTIES);
        Set<BayViewContainerModel> containers = new HashSet<>();
        // The CONTAINERS entry is read as a List of per-container object maps, each rebuilt
        // through BayViewContainerModel.fromObjectMap; the constructor then copies the resulting
        // set.
        List<Object> rawContainers = (List<Object>)inObjectMap.get(ObjectMapKey.CONTAINERS);
        for (Object rawContainer : rawContainers) {
            containers.add(BayViewContainerModel.fromObjectMap((Map<Object, Object>)rawContainer));
        }
        return new BayViewStowageModel(properties, containers);
    }

}

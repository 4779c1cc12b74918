package com.talbero.crane.presentation.view.craneview.model;

import com.talbero.crane.presentation.view.model.WidgetModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * CraneViewCraneStowageModel is responsible for managing a collection of container
 * positioning models. The collection is held as an unmodifiable set. <p/>
 */
public class CraneViewCraneStowageModel
    extends WidgetModel<CraneViewCraneStowageModel.Property> {


  /**
   * The stowage model properties
   */
  public enum Property {

    /**
     * The current time.
     */
    EPOCH_TIME,
  }

//
// Stowage model construction
//

  /**
   * The construction requires a property set and a collection of container models.
   */
  public CraneViewCraneStowageModel(@NotNull Map<Property, Object> inProperties,
                                    @NotNull Set<CraneViewContainerModel> inContainers) {
    super(Property.class, inProperties);
    // The set is copied, so later changes to the caller's set are not seen. Containers with the
    // same CONTAINER_ID keep only one entry.
    _containers = Collections.unmodifiableSet(new HashSet<CraneViewContainerModel>(inContainers));
  }


  /**
   * Provide access to the container models.
   */
  @NotNull
  public Set<CraneViewContainerModel> getContainers() {
    return _containers;
  }

  private Set<CraneViewContainerModel> _containers;


//
// Model lookup
//


  /**
   * Search for a model that matches the supplied container number value.
   *
   * @return NULL if no match is found.
   */
  @Nullable
  public static CraneViewContainerModel findContainer(@Nullable CraneViewCraneStowageModel inStowage,
                                                      @Nullable String inContainerModelId) {
    // A null stowage model or a null id returns null instead of throwing.
    if (inStowage == null) {
      return null;
    }
    if (inContainerModelId == null) {
      return null;
    }

    // Container equality uses the id, so the set holds at most one match. The scan is linear in
    // the number of containers.
    for (CraneViewContainerModel container : inStowage.getContainers()) {
      String containerId = (String) container.getProperties().get(CraneViewContainerModel.Property.CONTAINER_ID);
      if (containerId.equals(inContainerModelId)) {
        return container;
      }
    }
    return null;
  }


//
// Serial I/O
//

  public enum ObjectMapKey {
    PROPERTIES,
    CONTAINERS
  }

  @NotNull
  public Map<Object, Object> toObjectMap() {

    //
    // Store the model attributes.
    //

    Map<Object, Object> map = new HashMap<Object, Object>();
    map.put(ObjectMapKey.PROPERTIES, getProperties());
    map.put(ObjectMapKey.CONTAINERS, getContainers());

    return map;
  }

  @NotNull
  public static CraneViewCraneStowageModel fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {

    //
    // Unpack and construct the model
    //

    Map<Property, Object> properties = (Map<Property, Object>) inObjectMap.get(ObjectMapKey.PROPERTIES);
    Set<CraneViewContainerModel> containers = new HashSet<CraneViewContainerModel>();
    // CONTAINERS must be a list of per-container object maps. A missing key throws a
    // NullPointerException in the loop.
    List<Object> rawContainers = (List<Object>) inObjectMap.get(ObjectMapKey.CONTAINERS);
    for (Object rawContainer : rawContainers) {
      // When an id repeats, the first container read is kept and the later one is discarded.
      containers.add(CraneViewContainerModel.fromObjectMap((Map<Object, Object>) rawContainer));
    }
    return new CraneViewCraneStowageModel(properties, containers);
  }

}

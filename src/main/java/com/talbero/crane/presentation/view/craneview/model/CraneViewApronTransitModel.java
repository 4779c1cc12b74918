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
 * CraneViewApronTransitModel is responsible for managing a collection of container positioning
 * models and vehicle positioning models. Both collections are held as unmodifiable sets.
 */
public class CraneViewApronTransitModel
    extends WidgetModel<CraneViewApronTransitModel.Property> {


  /**
   * The transit model properties
   */
  public enum Property {

    /**
     * The current time.
     */
    EPOCH_TIME,
  }

//
// Transit model construction
//

  /**
   * The construction requires a property set, a collection of container models and
   * a collection of vehicle models.
   */
  public CraneViewApronTransitModel(@NotNull Map<Property, Object> inProperties,
                                    @NotNull Set<CraneViewContainerModel> inContainers,
                                    @NotNull Set<CraneViewVehicleModel> inVehicles) {
    super(Property.class, inProperties);
    // Both inputs are copied into new hash sets, so later changes to the caller's sets are not
    // seen. Containers with the same CONTAINER_ID collapse to one entry, because container
    // equality uses only that id.
    _containers = Collections.unmodifiableSet(new HashSet<CraneViewContainerModel>(inContainers));
    _vehicles = Collections.unmodifiableSet(new HashSet<CraneViewVehicleModel>(inVehicles));
  }


  /**
   * Provide access to the container models.
   */
  @NotNull
  public Set<CraneViewContainerModel> getContainers() {
    return _containers;
  }

  @NotNull
  public Set<CraneViewVehicleModel> getVehicles() {
    return _vehicles;
  }

  private Set<CraneViewContainerModel> _containers;
  private Set<CraneViewVehicleModel> _vehicles;


//
// Model lookup
//


  /**
   * Search for a model that matches the supplied container number value.
   *
   * @return NULL if no match is found.
   */
  @Nullable
  public static CraneViewContainerModel findContainer(@Nullable CraneViewApronTransitModel inTransit,
                                                      @Nullable String inContainerModelId) {
    // A null model or a null id returns null rather than throwing, so callers can pass optional
    // values straight through.
    if (inTransit == null) {
      return null;
    }
    if (inContainerModelId == null) {
      return null;
    }

    for (CraneViewContainerModel container : inTransit.getContainers()) {
      String containerId = (String) container.getProperties().get(CraneViewContainerModel.Property.CONTAINER_ID);
      // The id cannot be null here, because container hashCode already throws on a missing
      // CONTAINER_ID when the set is built. Since ids are unique in the set, at most one container
      // can match.
      if (containerId.equals(inContainerModelId)) {
        return container;
      }
    }
    return null;
  }

  /**
   * Search for a model that matches the supplied vehicle id value.
   *
   * @return NULL if no match is found.
   */
  @Nullable
  public static CraneViewVehicleModel findVehicle(@Nullable CraneViewApronTransitModel inTransit,
                                                  @Nullable String inVehicleModelId) {
    if (inTransit == null) {
      return null;
    }
    if (inVehicleModelId == null) {
      return null;
    }

    for (CraneViewVehicleModel vehicle : inTransit.getVehicles()) {
      String vehicleId = (String) vehicle.getProperties().get(CraneViewVehicleModel.Property.VEHICLE_ID);
      // Vehicle equality is defined outside this class, so several vehicles could share an id; the
      // first one in set iteration order wins. A vehicle without VEHICLE_ID throws a
      // NullPointerException here.
      if (vehicleId.equals(inVehicleModelId)) {
        return vehicle;
      }
    }
    return null;
  }

//
// Serial I/O
//

  public enum ObjectMapKey {
    PROPERTIES,
    CONTAINERS,
    VEHICLES,
  }

  @NotNull
  public Map<Object, Object> toObjectMap() {

    //
    // Store the model attributes.
    //

    Map<Object, Object> map = new HashMap<Object, Object>();
    map.put(ObjectMapKey.PROPERTIES, getProperties());
    map.put(ObjectMapKey.CONTAINERS, getContainers());
    map.put(ObjectMapKey.VEHICLES, getVehicles());

    return map;
  }

  @NotNull
  public static CraneViewApronTransitModel fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {

    //
    // Unpack and construct the model
    //

    Map<Property, Object> properties = (Map<Property, Object>) inObjectMap.get(ObjectMapKey.PROPERTIES);
    Set<CraneViewContainerModel> containers = new HashSet<CraneViewContainerModel>();
    // CONTAINERS and VEHICLES must each be a list of per-model object maps. A missing key throws a
    // NullPointerException in its loop.
    List<Object> rawContainers = (List<Object>) inObjectMap.get(ObjectMapKey.CONTAINERS);
    for (Object rawContainer : rawContainers) {
      // If a container id repeats, the later entry is dropped, because HashSet.add keeps the
      // element already present.
      containers.add(CraneViewContainerModel.fromObjectMap((Map<Object, Object>) rawContainer));
    }
    Set<CraneViewVehicleModel> vehicles = new HashSet<CraneViewVehicleModel>();
    List<Object> rawVehicles = (List<Object>) inObjectMap.get(ObjectMapKey.VEHICLES);
    for (Object rawVehicle : rawVehicles) {
      vehicles.add(CraneViewVehicleModel.fromObjectMap((Map<Object, Object>) rawVehicle));
    }
    return new CraneViewApronTransitModel(properties, containers, vehicles);
  }

}

package com.talbero.crane.presentation.view.craneview.model;

import com.talbero.crane.presentation.view.model.WidgetModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * CraneViewApronModel contains a property set and a pair of road models describing
 * the apron configuration. <br>
 */
public class CraneViewApronModel extends WidgetModel<CraneViewApronModel.Property> {


  /**
   * The apron model properties
   */
  public enum Property {

    /**
     * The apron identification string
     */
    NAME

  }


//
// Apron model construction
//


  /**
   * The construction requires only the property set and a pair of road models
   */
  public CraneViewApronModel(@NotNull Map<Property, Object> inProperties,
                             @NotNull List<CraneViewRoadModel> inRoads) {

    super(Property.class, inProperties);

    // Exactly two roads are required; an empty list or a third road fails here, after the property
    // set has already been handed to the superclass.
    if (inRoads.size() != 2) {
      throw new IllegalStateException("CraneViewApronModel: Wrong slot count. need=2 have="+inRoads.size());
    }

    // Roads
    _roads = Collections.unmodifiableList(new ArrayList<CraneViewRoadModel>(inRoads));
  }



//
// Roads
//


  @NotNull
  public List<CraneViewRoadModel> getRoads() {
    return _roads;
  }

  private List<CraneViewRoadModel> _roads;



//
// Serial I/O
//

  public enum ObjectMapKey {
    PROPERTIES,
    ROADS
  }


  @NotNull
  public Map<Object, Object> toObjectMap() {

    //
    // Store the model attributes.
    //

    Map<Object, Object> map = new HashMap<Object, Object>();
    map.put(ObjectMapKey.PROPERTIES, getProperties());
    map.put(ObjectMapKey.ROADS, getRoads());

    return map;
  }

  @NotNull
  public static CraneViewApronModel fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {

    //
    // Unpack and construct the model
    //

    Map<Property, Object> properties = (Map<Property, Object>) inObjectMap.get(ObjectMapKey.PROPERTIES);
    List<CraneViewRoadModel> roads = new ArrayList<CraneViewRoadModel>();
    // ROADS must hold a list of per-road object maps. A missing key throws a NullPointerException
    // in the loop below.
    List<Object> rawRoads = (List<Object>) inObjectMap.get(ObjectMapKey.ROADS);
    for (Object rawRoad : rawRoads) {
      roads.add(CraneViewRoadModel.fromObjectMap((Map<Object, Object>) rawRoad));
    }
    // The constructor checks the road count again, so serialized input without exactly two roads
    // fails here.
    return new CraneViewApronModel(properties, roads);
  }
}

package com.talbero.crane.presentation.view.craneview.model;

import com.talbero.crane.presentation.view.model.WidgetModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * CraneViewCraneModel contains a property set and a triple of grid models describing
 * the crane configuration. <br>
 */
public class CraneViewCraneModel extends WidgetModel<CraneViewCraneModel.Property> {


  /**
   * The crane model properties
   */
  public enum Property {

    /**
     * The crane identification string
     */
    NAME

  }


//
// Crane model construction
//


  /**
   * The construction requires only the property set and a triple of grid models.
   */
  public CraneViewCraneModel(@NotNull Map<Property, Object> inProperties,
                             @NotNull List<CraneViewGridModel> inGrids) {

    super(Property.class, inProperties);

    // Exactly three grids are required. The list is copied into an ArrayList, so the grid order
    // given by the caller is kept.
    if (inGrids.size() != 3) {
      throw new IllegalStateException("CraneViewCraneModel: Wrong grid count. need=3 have="+inGrids.size());
    }
    _grids = Collections.unmodifiableList(new ArrayList<CraneViewGridModel>(inGrids));
  }



//
// Grids
//


  @NotNull
  public List<CraneViewGridModel> getGrids() {
    return _grids;
  }

  private List<CraneViewGridModel> _grids;



//
// Serial I/O
//

  public enum ObjectMapKey {
    PROPERTIES,
    GRIDS
  }


  @NotNull
  public Map<Object, Object> toObjectMap() {

    //
    // Store the model attributes.
    //

    Map<Object, Object> map = new HashMap<Object, Object>();
    map.put(ObjectMapKey.PROPERTIES, getProperties());
    map.put(ObjectMapKey.GRIDS, getGrids());

    return map;
  }

  @NotNull
  public static CraneViewCraneModel fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {

    //
    // Unpack and construct the model
    //

    Map<Property, Object> properties = (Map<Property, Object>) inObjectMap.get(ObjectMapKey.PROPERTIES);
    List<CraneViewGridModel> grids = new ArrayList<CraneViewGridModel>();
    List<Object> rawGrids = (List<Object>) inObjectMap.get(ObjectMapKey.GRIDS);
    for (Object rawGrid : rawGrids) {
      // Each grid entry must be an object map. The grid constructor re-checks the dimensions and
      // slot positions, so a bad serialized grid fails here.
      grids.add(CraneViewGridModel.fromObjectMap((Map<Object, Object>) rawGrid));
    }
    // The constructor checks the grid count again, so serialized input without exactly three grids
    // throws.
    return new CraneViewCraneModel(properties, grids);
  }
}

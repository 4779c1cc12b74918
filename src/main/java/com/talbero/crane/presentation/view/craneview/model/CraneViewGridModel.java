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
 * CraneViewGridModel contains a property set and a collection of slot models. <p/>
 *
 * The set may be empty. <br>
 */
public class CraneViewGridModel extends WidgetModel<CraneViewGridModel.Property> {


  /**
   * The grid model property names
   */
  public enum Property {

    /**
     * The key identifier string
     */
    NAME,

    /**
     * A positive, non-zero count of the grid rows.
     */
    ROW_COUNT,

    /**
     * A positive, non-zero count of grid columns.
     */
    COLUMN_COUNT,

    /**
     * A non-negative count of slots contained within the grid
     */
    SLOT_COUNT

  }


//
// Grid construction
//


  /**
   * The construction requires only the property set and collection of slots.
   */
  public CraneViewGridModel(@NotNull Map<Property, Object> inProperties,
                            @Nullable Set<CraneViewSlotModel> inSlots) {

    super(Property.class, inProperties);

    // Check the dimensions
    int rowCount = (Integer) getProperties().get(Property.ROW_COUNT);
    // ROW_COUNT and COLUMN_COUNT must be Integer values of at least 1. A missing value throws a
    // NullPointerException on unboxing.
    if (rowCount < 1) {
      throw new IllegalStateException("CraneViewGridModel: Bad row count. need= >0 have="+rowCount);
    }
    int colCount = (Integer) getProperties().get(Property.COLUMN_COUNT);
    if (colCount < 1) {
      throw new IllegalStateException("CraneViewGridModel: Bad column count. need= >0 have="+colCount);
    }

    // Check the slots
    if (inSlots == null) {
      // A null slot set is treated as empty, so SLOT_COUNT must then be 0.
      inSlots = Collections.emptySet();
    }
    int slotCount = (Integer) getProperties().get(Property.SLOT_COUNT);
    // SLOT_COUNT must equal the number of distinct slots in the set. Duplicates in the input
    // collapsed before this check.
    if (slotCount != inSlots.size()) {
      throw new IllegalStateException("CraneViewGridModel: Wrong slot count."+
          " need="+slotCount+
          " have="+inSlots.size());
    }
    for (CraneViewSlotModel slot : inSlots) {
      // ROW_POS and COL_POS must be stored as Double values; an Integer here throws a
      // ClassCastException.
      double rowPos = (Double) slot.getProperties().get(CraneViewSlotModel.Property.ROW_POS);
      double colPos = (Double) slot.getProperties().get(CraneViewSlotModel.Property.COL_POS);
      String slotId = (String) slot.getProperties().get(CraneViewSlotModel.Property.SLOT_ID);
      // A position must lie within half a cell of the grid edges. For example, rowCount 4 allows
      // 0.5 through 3.5, so a rowPos of 3.6 or 0.4 throws.
      if (rowPos < 0.5 || rowPos > (double) rowCount - 0.5) {
        throw new IllegalStateException("CraneViewGridModel: Grid area does not enclose the slot."+
            " slotId="+slotId+
            " rowPos="+rowPos+
            " rowRange="+ 0.5 +
            " "+((double) rowCount - 0.5));
      }
      // The same half-cell rule applies to columns. With colCount 1, only 0.5 is accepted.
      if (colPos < 0.5 || colPos > (double) colCount - 0.5) {
        throw new IllegalStateException("CraneViewGridModel: Grid area does not enclose the slot."+
            " slotId="+slotId+
            " colPos="+colPos+
            " colRange="+ 0.5 +
            " "+((double) colCount - 0.5));
      }
    }
    _slots = Collections.unmodifiableSet(new HashSet<CraneViewSlotModel>(inSlots));
  }



//
// Slots
//


  @NotNull
  public Set<CraneViewSlotModel> getSlots() {
    return _slots;
  }

  private Set<CraneViewSlotModel> _slots;



//
// Serial I/O
//

  public enum ObjectMapKey {
    PROPERTIES,
    SLOTS
  }

  @NotNull
  public Map<Object, Object> toObjectMap() {

    //
    // Store the model attributes.
    //

    Map<Object, Object> map = new HashMap<Object, Object>();
    map.put(ObjectMapKey.PROPERTIES, getProperties());
    map.put(ObjectMapKey.SLOTS, getSlots());

    return map;
  }

  @NotNull
  public static CraneViewGridModel fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {

    //
    // Unpack and construct the model
    //

    Map<Property, Object> properties = (Map<Property, Object>) inObjectMap.get(ObjectMapKey.PROPERTIES);
    Set<CraneViewSlotModel> slots = new HashSet<CraneViewSlotModel>();
    List<Object> rawSlots = (List<Object>) inObjectMap.get(ObjectMapKey.SLOTS);
    for (Object rawSlot : rawSlots) {
      slots.add(CraneViewSlotModel.fromObjectMap((Map<Object, Object>) rawSlot));
    }
    return new CraneViewGridModel(properties, slots);
  }

}

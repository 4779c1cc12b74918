package com.talbero.crane.presentation.view.craneview.model;

import com.talbero.crane.presentation.view.model.WidgetFieldGraphic;
import com.talbero.crane.presentation.view.model.WidgetModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * CraneViewContainerModel contains a property set, slot identifier set, and a collection of
 * container field graphics. The container length determines the number of slot ids. <p/>
 *
 * The slot identifier set and the field graphic map are defensively copied on construction.
 * The private _slotIds and _graphics collections are unmodifiable. <p/>
 *
 * Two container models are equal when their container ids are equal. <p/>
 */
public class CraneViewContainerModel extends WidgetModel<CraneViewContainerModel.Property> {


  /**
   * Enumerate the container properties.
   */
  public enum Property {

    /**
     * A unique container identifier.
     */
    CONTAINER_ID,

    /**
     * Container length; determines the slot count.
     */
    LENGTH,

    /**
     * Motion indicates how the container moves through the field.
     */
    MOVEMENT,

    /**
     * Position of the container within the stack column.
     */
    POS_TIER,

  }


  /**
   * Enumerate the container movement values.
   */
  public enum ContainerMovement {
    ABSENT,
    STOWED,
    LOADING,
    UNLOADING,
  }


  /**
   * Enumerate the two container length values. The container slot count
   * is associated with the length value.
   */
  public enum ContainerLength {
    SHORT(1),
    LONG (2);

    /**
     * The slot count is fixed per length: SHORT needs one slot id and LONG needs two.
     */
    public int getSlotCount() { return _slotCount; }
    private int _slotCount;
    ContainerLength(int inSlotCount) {
      _slotCount = inSlotCount;
    }
  }

  public enum FieldShape {
    BACK,
    WHOLE,
    C0,
    C1,
    C0C0,
    C0C1,
    C1C0,
    C1C1,
    C0R0,
    C0R1,
    C0R2,
    C1R0,
    C1R1,
    C1R2,
  }

//
// Container model construction
//


  /**
   * The construction requires a property set, a slot identifier set, and
   * a field graphic set. The number of named slots must equal the number
   * determined from the container length.
   */
  public CraneViewContainerModel(@NotNull Map<Property, Object> inProperties,
                                 @NotNull Set<String> inSlotIds,
                                 @NotNull Map<FieldShape, ? extends WidgetFieldGraphic> inGraphics) {

    super(Property.class, inProperties);

    // Check the slots
    ContainerLength length = (ContainerLength) getProperties().get(Property.LENGTH);
    // LENGTH must be a ContainerLength. A missing value throws a NullPointerException. With the
    // current constants (1 and 2), this check never fails.
    if (length.getSlotCount() < 1) {
      throw new IllegalStateException("CraneViewContainerModel: Wrong slot count."+
          " need= >0"+
          " have="+length.getSlotCount());
    }
    // The input is already a set, so duplicates collapsed before this check. For example, LONG
    // with the single id {"a"} fails with need=2 have=1.
    if (inSlotIds.size() != length.getSlotCount()) {
      throw new IllegalStateException("CraneViewContainerModel: Wrong slot count."+
          " need="+length.getSlotCount()+
          " have="+inSlotIds.size());
    }
    _slotIds = Collections.unmodifiableSet(new HashSet<String>(inSlotIds));

    // Unmodifiable defensive copy of the graphics.
    _graphics = Collections.unmodifiableMap(new HashMap<FieldShape, WidgetFieldGraphic>(inGraphics));
  }

  /**
   * Provide access to the slot set. The set is unmodifiable.
   */
  @NotNull
  public Set<String> getSlotIds() {
    return _slotIds;
  }
  private Set<String> _slotIds;

  /**
   * Provide access to the field graphics as read only. The map is an unmodifiable
   * defensive copy of the construction value map.
   */
  @NotNull
  public Map<FieldShape, WidgetFieldGraphic> getGraphics() {
    return _graphics;
  }
  private Map<FieldShape, WidgetFieldGraphic> _graphics;

//
// Serial I/O
//

  public enum ObjectMapKey {
    PROPERTIES,
    SLOT_IDS,
    GRAPHICS
  }


  @NotNull
  public Map<Object, Object> toObjectMap() {

    //
    // Store the model attributes.
    //

    Map<Object, Object> map = new HashMap<Object, Object>();
    map.put(ObjectMapKey.PROPERTIES, getProperties());
    map.put(ObjectMapKey.SLOT_IDS, getSlotIds());
    map.put(ObjectMapKey.GRAPHICS, getGraphics());

    return map;
  }


  @NotNull
  public static CraneViewContainerModel fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {

    //
    // Unpack and construct the model
    //

    Map<Property, Object> properties = (Map<Property, Object>) inObjectMap.get(ObjectMapKey.PROPERTIES);
    List<String> rawSlotIds = (List<String>) inObjectMap.get(ObjectMapKey.SLOT_IDS);
    // Converting the list to a set removes repeats. For example, LONG with ["a","a"] becomes one
    // id and then fails the slot-count check in the constructor.
    Set<String> slotIds = new HashSet<String>(rawSlotIds);
    Map<FieldShape, Object> rawGraphics = (Map<FieldShape, Object>) inObjectMap.get(ObjectMapKey.GRAPHICS);
    Map<FieldShape, WidgetFieldGraphic> graphics = new HashMap<FieldShape, WidgetFieldGraphic>();
    for (Map.Entry<FieldShape, Object> rawGraphicEntry : rawGraphics.entrySet()) {
      // Each graphic value must itself be an object map that WidgetFieldGraphic.fromObjectMap can
      // read.
      graphics.put(rawGraphicEntry.getKey(), WidgetFieldGraphic.fromObjectMap((Map<Object, Object>) rawGraphicEntry.getValue()));
    }
    return new CraneViewContainerModel(properties, slotIds, graphics);
  }


//
// Equality
//

  @Override
  public boolean equals(Object inObj) {
    if (this == inObj) {
      return true;
    }
    if (!(inObj instanceof CraneViewContainerModel)) {
      return false;
    }

    CraneViewContainerModel that = (CraneViewContainerModel) inObj;
    // Equality uses only CONTAINER_ID. Two models with the same id but different length, movement,
    // slots or graphics are equal, so sets keep only one of them. A missing id throws a
    // NullPointerException.
    if (!getProperties().get(Property.CONTAINER_ID).equals(that.getProperties().get(Property.CONTAINER_ID))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The hash comes from the same id that equals compares, which keeps hashing consistent with
    // equality.
    return getProperties().get(Property.CONTAINER_ID).hashCode();
  }
}

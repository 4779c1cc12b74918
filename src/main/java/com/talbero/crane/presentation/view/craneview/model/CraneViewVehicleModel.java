/*
 * Holds a vehicle in the crane view: its properties, the spot ids it covers, the slots it carries
 * on its own ROW_COUNT by COLUMN_COUNT grid, and graphics keyed by FieldShape. The constructor
 * checks that SLOT_COUNT matches the slot set and that the grid has at least one row and column
 * whenever there are slots. It also checks that the spot id set has as many ids as LENGTH
 * specifies, and that each slot lies within the vehicle grid, using the same bounds rule as the
 * road model. Identity is VEHICLE_ID alone. fromObjectMap rebuilds the slots and graphics from
 * nested maps before calling the constructor.
 */
package com.talbero.crane.presentation.view.craneview.model;

import com.talbero.crane.presentation.view.model.WidgetFieldGraphic;
import com.talbero.crane.presentation.view.model.WidgetModel;
import com.talbero.framework.util.IObjectMappable;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class CraneViewVehicleModel extends WidgetModel<CraneViewVehicleModel.Property> {
	public CraneViewVehicleModel(@NotNull Map<Property, Object> inProperties,
								 @NotNull Set<String> inSpotIds, @NotNull Set<? extends CraneViewSlotModel> inSlots,
								 @NotNull Map<FieldShape, ? extends WidgetFieldGraphic> inGraphics) {
		super(CraneViewVehicleModel.Property.class, inProperties);
		
		// SLOT_COUNT counts distinct slots, since slot models are equal by SLOT_ID.
		int slotCount = (Integer)getProperties().get(Property.SLOT_COUNT);
		if (slotCount != inSlots.size()) {
			throw new IllegalStateException("CraneViewVehicleModel: Wrong slot count."
				+ " need=" + (slotCount) + " have=" + inSlots.size());
		}
		// A vehicle without slots may have an empty grid. For example, SLOT_COUNT 0 with ROW_COUNT
		// 0 passes, while SLOT_COUNT 2 with ROW_COUNT 0 throws.
		int minRowCount = (slotCount > 0 ? 1 : 0);
		int rowCount = (Integer)getProperties().get(Property.ROW_COUNT);
		if (rowCount < minRowCount) {
			throw new IllegalStateException("CraneViewVehicleModel: Bad row count."
				+ " need= >=" + (minRowCount) + " have=" + (rowCount));
		}
		int minColCount = (slotCount > 0 ? 1 : 0);
		int colCount = (Integer)getProperties().get(Property.COLUMN_COUNT);
		if (colCount < minColCount) {
			throw new IllegalStateException("CraneViewVehicleModel: Bad column count."
				+ " need= >0" + (minColCount) + " have=" + (colCount));
		}
		// LENGTH must hold a VehicleLength constant; its spot count decides how many spot ids the
		// vehicle needs.
		VehicleLength length =
			(VehicleLength)getProperties().get(Property.LENGTH);
		if (length.getSpotCount() < 1) {
			throw new IllegalStateException("CraneViewVehicleModel: Bad length spot count."
				+ " need= >0 have=" + length.getSpotCount());
		}
        // A LONG vehicle needs exactly two distinct spot ids and a SHORT vehicle needs exactly
        // one.
        if (inSpotIds.size() != length.getSpotCount()) {
			throw new IllegalStateException("CraneViewVehicleModel: Wrong length spot count."
				+ " need=" + length.getSpotCount() + " have=" + inSpotIds.size());
		}
		for (CraneViewSlotModel slot : inSlots) {
            double rowPos = (Double)(slot.getProperties().get(
                com.talbero.crane.presentation.view.craneview.model.CraneViewSlotModel.Property.ROW_POS));
            double colPos = (Double)(slot.getProperties().get(
                com.talbero.crane.presentation.view.craneview.model.CraneViewSlotModel.Property.COL_POS));
			String slotId = (String)(slot.getProperties().get(
                com.talbero.crane.presentation.view.craneview.model.CraneViewSlotModel.Property.SLOT_ID));
			// The bounds rule matches the road model's. With ROW_COUNT 1, the only accepted rowPos
			// is 0.5.
			if (rowPos < .5 || rowPos > rowCount - .5) {
				throw new IllegalStateException("CraneViewVehicleModel:"
					+ " Vehicle area does not enclose the slot."
					+ " slotId=" + slotId
					+ " rowPos=" + rowPos + " rowRange=" + .5 + " " + (rowCount - .5));
			}
			if (colPos < .5 || colPos > colCount - .5) {
				throw new IllegalStateException("CraneViewVehicleModel:"
					+ " Vehicle area does not enclose the slot."
					+ " slotId=" + slotId
					+ " colPos=" + colPos + " colRange=" + .5 + " " + (colCount - .5));
			}
		}
        int spotCount = inSpotIds.size();
        if (spotCount < 1) {
			throw new IllegalStateException("CraneViewVehicleModel: Bad spot count."
				+ " need= >0 have=" + spotCount);
		}
		// The slots, spot ids and graphics are each copied and wrapped as unmodifiable, so later
		// changes to the caller's collections do not reach this model.
		this._slots = Collections.unmodifiableSet(new HashSet(inSlots));
		this._spotIds = Collections.unmodifiableSet(new HashSet(inSpotIds));
		this._graphics = Collections.unmodifiableMap(new HashMap(inGraphics));
	}

	@NotNull
	public Set<String> getSpotIds() {
		return _spotIds;
	}

	@NotNull
	public Set<CraneViewSlotModel> getSlots() {
		return _slots;
	}

	@NotNull
	public Map<FieldShape, WidgetFieldGraphic> getGraphics() {
		return _graphics;
	}

	private Set<String> _spotIds;
	private Set<CraneViewSlotModel> _slots;
	private Map<FieldShape, WidgetFieldGraphic> _graphics;

	public static enum Property
	{
		VEHICLE_ID,
		LENGTH,
		MOVEMENT,
		ROLE,
		ORIENTATION,
		ROW_COUNT,
		COLUMN_COUNT,
		SLOT_COUNT,
	}

	public static enum VehicleRole
	{
		AGV, 
		ALV, 
		STRADDLE, 
		TRACTOR,
		CHASSIS_SHORT,
		CHASSIS_LONG
	}

	public static enum VehicleMovement
	{
		ABSENT,
		RESTING,
		ARRIVING,
		DEPARTING
	}

	/**
	 * Each constant carries the number of spots the vehicle spans: 1 for SHORT and 2 for LONG.
	 */
	public static enum VehicleLength
	{
		SHORT(1), 
		LONG(2);
		
		public int getSpotCount()
		{
			return _spotCount;
		}
		
		private int _spotCount;
		
		private VehicleLength(int inSpotCount)
		{
			this._spotCount = inSpotCount;
		}
	}

	public static enum VehicleOrientation
	{
		FRONT_LEFT, 
		FRONT_RIGHT
	}

	/**
	 * These are the keys of the graphics map, one graphic per shape.
	 */
	public static enum FieldShape
	{
		BACK,
		WHOLE,
		HEAD, 
		BODY, 
		HEAD_C0, 
		HEAD_C1
	}

	public static enum ObjectMapKey
	{
		PROPERTIES,
		SPOT_IDS,
		SLOTS,
		GRAPHICS;
	}

	@NotNull
	@Override
	public Map<Object, Object> toObjectMap() {
		// The sets and the graphics map are stored as model objects, not as nested maps.
		Map<Object, Object> objectMap = new HashMap<Object, Object>();
		objectMap.put(ObjectMapKey.PROPERTIES, getProperties());
		objectMap.put(ObjectMapKey.SPOT_IDS, getSpotIds());
		objectMap.put(ObjectMapKey.SLOTS, getSlots());
		objectMap.put(ObjectMapKey.GRAPHICS, getGraphics());
		return objectMap;
	}

	@NotNull
	public static CraneViewVehicleModel fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {
		Map<Property, Object> properties =
			(Map<Property, Object>)inObjectMap.get(ObjectMapKey.PROPERTIES);
        List<String> spotIds = (List<String>)inObjectMap.get(ObjectMapKey.SPOT_IDS);
        // Repeated ids collapse here. For example, a LONG vehicle stored with [s1, s1] yields one
        // id and fails the length check.
        Set<String> spotIdSet = new HashSet<String>(spotIds);
        Set<CraneViewSlotModel> slots = new HashSet<CraneViewSlotModel>();
		List<IObjectMappable> slotObjects =
			(List<IObjectMappable>)inObjectMap.get(ObjectMapKey.SLOTS);
		for (IObjectMappable slotObject : slotObjects) {
			slots.add(CraneViewSlotModel.fromObjectMap((Map<Object, Object>)slotObject));
		}
		Map<FieldShape, WidgetFieldGraphic> graphics =
			new HashMap<FieldShape, WidgetFieldGraphic>();
		Map<FieldShape, IObjectMappable> graphicObjects =
			(Map<FieldShape, IObjectMappable>)inObjectMap.get(ObjectMapKey.GRAPHICS);
		for (Map.Entry<FieldShape, IObjectMappable> graphicEntry : graphicObjects.entrySet()) {
			graphics.put(graphicEntry.getKey(), 
				WidgetFieldGraphic.fromObjectMap((Map<Object, Object>)graphicEntry.getValue()));
		}
		return new CraneViewVehicleModel(properties, spotIdSet, slots, graphics);
	}

	@Override
	public boolean equals(Object inObj) {
		if (this == inObj) {
			return true;
		}
		if (!(inObj instanceof CraneViewVehicleModel)) {
			return false;
		}
		CraneViewVehicleModel that = (CraneViewVehicleModel)inObj;
		// VEHICLE_ID must be present; two vehicles with the same id are equal whatever their
		// slots, spots or graphics.
		if (!(getProperties().get(Property.VEHICLE_ID).equals(
			that.getProperties().get(Property.VEHICLE_ID)))) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return getProperties().get(Property.VEHICLE_ID).hashCode();
	}
}

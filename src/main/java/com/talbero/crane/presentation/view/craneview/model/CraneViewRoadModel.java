/*
 * Validates and holds a road area laid out as a grid of ROW_COUNT by COLUMN_COUNT cells, together
 * with the slots, spots and lanes on it. The constructor checks that both grid sizes are at least
 * one and that SLOT_COUNT, SPOT_COUNT and LANE_COUNT each equal the size of their set; a null set
 * counts as empty. It also checks that every slot and spot position lies within the grid bounds,
 * and that each lane's spot ids name spots of this road and belong to only one lane. Spots are
 * processed before lanes because the lane check uses the spot ids gathered in the spot loop.
 * fromObjectMap rebuilds every child model from its own map and then calls the same constructor.
 */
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

public class CraneViewRoadModel extends WidgetModel<CraneViewRoadModel.Property> {
	public CraneViewRoadModel(@NotNull Map<Property, Object> inProperties, @Nullable Set<CraneViewSlotModel> inSlots,
							   @Nullable Set<CraneViewSpotModel> inSpots, @Nullable Set<CraneViewLaneModel> inLanes) {
		super(CraneViewRoadModel.Property.class, inProperties);

		// ROW_COUNT and COLUMN_COUNT must be Integer values of one or more; they set the bounds
		// used for every position check below.
		int rowCount = (Integer)getProperties().get(CraneViewRoadModel.Property.ROW_COUNT);
		if (rowCount < 1) {
			throw new IllegalStateException("CraneViewRoadModel: Bad row count."
				+ " need= >0 have=" + (rowCount));
		}
		int colCount = (Integer)getProperties().get(CraneViewRoadModel.Property.COLUMN_COUNT);
		if (colCount < 1) {
			throw new IllegalStateException("CraneViewRoadModel: Bad column count."
				+ " need= >0 have=" + (colCount));
		}
		// Treating null as an empty set lets a road with SLOT_COUNT 0 be built without passing any
		// slots.
		if (inSlots == null) {
			inSlots = Collections.emptySet();
		}
		int slotCount = (Integer)getProperties().get(CraneViewRoadModel.Property.SLOT_COUNT);
		// CraneViewSlotModel is equal by SLOT_ID, so a set holds at most one slot per id and this
		// count is a count of distinct slot ids.
		if (slotCount != inSlots.size()) {
			throw new IllegalStateException("CraneViewRoadModel: Wrong slot count."
				+ " need=" + (slotCount) + " have=" + inSlots.size());
		}
		for (CraneViewSlotModel slot : inSlots) {
            // Positions must be stored as Double; an Integer value fails the cast.
            double rowPos = (Double)(slot.getProperties().get(com.talbero.crane.presentation.view.craneview.model.CraneViewSlotModel.Property.ROW_POS));
			double colPos = (Double)(slot.getProperties().get(com.talbero.crane.presentation.view.craneview.model.CraneViewSlotModel.Property.COL_POS));
			String slotId = (String)(slot.getProperties().get(com.talbero.crane.presentation.view.craneview.model.CraneViewSlotModel.Property.SLOT_ID));
			// The allowed range is from .5 to rowCount - .5, both ends included. With ROW_COUNT 3,
			// rowPos may run from 0.5 to 2.5, while 0.4 or 2.6 throws.
			if (rowPos < .5 || rowPos > rowCount - .5) {
				throw new IllegalStateException("CraneViewRoadModel:"
					+ " Road area does not enclose the slot."
					+ " slotId=" + slotId
					+ " rowPos=" + rowPos + " rowRange=" + .5 + " " + (rowCount - .5));
			}
			if (colPos < .5 || colPos > colCount - .5) {
				throw new IllegalStateException("CraneViewRoadModel:"
					+ " Road area does not enclose the slot."
					+ " slotId=" + slotId
					+ " colPos=" + colPos + " colRange=" + .5 + " " + (colCount - .5));
			}
		}
		// This is a raw-typed copy of the caller's set, wrapped so that getSlots cannot be used to
		// change it.
		this._slots = Collections.unmodifiableSet(new HashSet(inSlots));

		if (inSpots == null) {
			inSpots = Collections.emptySet();
		}
		int spotCount = (Integer) getProperties().get(CraneViewRoadModel.Property.SPOT_COUNT);
		if (spotCount != inSpots.size()) {
			throw new IllegalStateException("CraneViewRoadModel: Wrong spot count."
				+ " need=" + (spotCount) + " have=" + inSpots.size());
		}
		// Collects the id of every spot on this road so that the lane loop can reject lane spots
		// that are not on the road.
		Set<String> spotIds = new HashSet<String>();
		for (CraneViewSpotModel spot : inSpots) {
            double rowPos = (Double)(spot.getProperties().get(com.talbero.crane.presentation.view.craneview.model.CraneViewSpotModel.Property.ROW_POS));
			double colPos = (Double)(spot.getProperties().get(com.talbero.crane.presentation.view.craneview.model.CraneViewSpotModel.Property.COL_POS));
			String spotId = (String)(spot.getProperties().get(com.talbero.crane.presentation.view.craneview.model.CraneViewSpotModel.Property.SPOT_ID));
			// The id is recorded before the bounds checks. If a check fails, the constructor
			// throws and the set is discarded.
			spotIds.add(spotId);
			if (rowPos < .5 || rowPos > rowCount - .5) {
				throw new IllegalStateException("CraneViewRoadModel:"
					+ " Road area does not enclose the spot."
					+ " spotId=" + spotId
					+ " rowPos=" + rowPos + " rowRange=" + .5 + " " + (rowCount - .5));
			}
			if (colPos < .5 || colPos > colCount - .5) {
				throw new IllegalStateException("CraneViewRoadModel:"
					+ " Road area does not enclose the spot."
					+ " spotId=" + spotId
					+ " colPos=" + colPos + " colRange=" + .5 + " " + (colCount - .5));
			}
		}
		this._spots = Collections.unmodifiableSet(new HashSet(inSpots));

		if (inLanes == null) {
			inLanes = Collections.emptySet();
		}
		int laneCount = (Integer) getProperties().get(CraneViewRoadModel.Property.LANE_COUNT);
		if (laneCount != inLanes.size()) {
			throw new IllegalStateException("CraneViewRoadModel: Wrong lane count."
				+ " need=" + (laneCount) + " have=" + inLanes.size());
		}
		// Holds the spot ids already claimed by earlier lanes in the loop. A spot on the road may
		// also belong to no lane at all.
		Set<String> laneSpotIds = new HashSet<String>();
		for (CraneViewLaneModel lane : inLanes) {
			String name = (String)(lane.getProperties().get(com.talbero.crane.presentation.view.craneview.model.CraneViewLaneModel.Property.NAME));
			for (String spotId : lane.getSpotIds()) {
				if (!spotIds.contains(spotId)) {
					throw new IllegalStateException("CraneViewRoadModel:"
						+ " Lane spot not in the road area."
						+ " lane=" + name + " spotId=" + spotId);
				}
				// The same spot id listed by two lanes is rejected, whichever lane the loop
				// reaches first.
				if (laneSpotIds.contains(spotId)) {
					throw new IllegalStateException("CraneViewRoadModel:"
						+ " Lane spot in more than one lane."
						+ " lane=" + name + " spotId=" + spotId);
				}
				laneSpotIds.add(spotId);
			}
		}
		this._lanes = Collections.unmodifiableSet(new HashSet(inLanes));
	}

	@NotNull
	public Set<CraneViewSlotModel> getSlots() {
		return _slots;
	}

	@NotNull
	public Set<CraneViewSpotModel> getSpots() {
		return _spots;
	}

	@NotNull
	public Set<CraneViewLaneModel> getLanes() {
		return _lanes;
	}

	private Set<CraneViewSlotModel> _slots;
	private Set<CraneViewSpotModel> _spots;
	private Set<CraneViewLaneModel> _lanes;

	/**
	 * Only the count properties are checked by the constructor; NAME and MAX_TIER are stored
	 * without checks.
	 */
	public static enum Property
	{
		NAME,
		ROW_COUNT,
		COLUMN_COUNT,
		SLOT_COUNT,
		SPOT_COUNT,
		LANE_COUNT,
		MAX_TIER,
	}

	public static enum ObjectMapKey
	{
		PROPERTIES,
		SLOTS,
		SPOTS,
		LANES;
	}

	@NotNull
	@Override
	public Map<Object, Object> toObjectMap() {
		// The child sets are stored as model objects, not as nested maps.
		Map<Object, Object> objectMap = new HashMap<Object, Object>();
		objectMap.put(CraneViewRoadModel.ObjectMapKey.PROPERTIES, getProperties());
		objectMap.put(CraneViewRoadModel.ObjectMapKey.SLOTS, getSlots());
		objectMap.put(CraneViewRoadModel.ObjectMapKey.SPOTS, getSpots());
		objectMap.put(CraneViewRoadModel.ObjectMapKey.LANES, getLanes());
		return objectMap;
	}

	@NotNull
	public static CraneViewRoadModel fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {
		Map<Property, Object> properties =
			(Map<Property, Object>)inObjectMap.get(CraneViewRoadModel.ObjectMapKey.PROPERTIES);
		Set<CraneViewSlotModel> slots = new HashSet<CraneViewSlotModel>();
		List<Object> slotObjects =
			(List<Object>)inObjectMap.get(CraneViewRoadModel.ObjectMapKey.SLOTS);
		for (Object slotObject : slotObjects) {
			slots.add(CraneViewSlotModel.fromObjectMap((Map<Object, Object>)slotObject));
		}
		Set<CraneViewSpotModel> spots = new HashSet<CraneViewSpotModel>();
		List<Object> spotObjects =
			(List<Object>)inObjectMap.get(CraneViewRoadModel.ObjectMapKey.SPOTS);
		for (Object spotObject : spotObjects) {
			spots.add(CraneViewSpotModel.fromObjectMap((Map<Object, Object>)spotObject));
		}
		Set<CraneViewLaneModel> lanes = new HashSet<CraneViewLaneModel>();
		List<Object> laneObjects =
			(List<Object>)inObjectMap.get(CraneViewRoadModel.ObjectMapKey.LANES);
		for (Object laneObject : laneObjects) {
			lanes.add(CraneViewLaneModel.fromObjectMap((Map<Object, Object>)laneObject));
		}
		return new CraneViewRoadModel(properties, slots, spots, lanes);
	}
}

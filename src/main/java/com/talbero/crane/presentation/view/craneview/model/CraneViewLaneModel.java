/*
 * Holds one lane's widget properties together with the spot ids and slot ids that the lane covers.
 * The constructor requires SPOT_COUNT and SLOT_COUNT to be at least one and to equal the sizes of
 * the given id sets. toObjectMap and fromObjectMap convert the model to and from a map keyed by
 * ObjectMapKey. fromObjectMap reads the ids as lists and turns them back into sets, so the
 * constructor's count checks run again when a lane is reloaded.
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

public class CraneViewLaneModel extends WidgetModel<CraneViewLaneModel.Property> {
	public CraneViewLaneModel(@NotNull Map<Property, Object> inProperties,
							  @NotNull Set<String> inSpotIds, @NotNull Set<String> inSlotIds) {
		super(CraneViewLaneModel.Property.class, inProperties);

		// SPOT_COUNT must be stored as an Integer, because the cast and the unboxing to int fail
		// with an exception for any other type or for null.
		int spotCount = (Integer)getProperties().get(CraneViewLaneModel.Property.SPOT_COUNT);
        if (spotCount < 1) {
			throw new IllegalStateException("CraneViewLaneModel: Wrong spot count."
				+ " need= >0 have=" + (spotCount));
		}
		// The size check is made on a set, so the count means distinct ids: SPOT_COUNT 2 needs
		// exactly two different spot ids.
		if (inSpotIds.size() != spotCount) {
			throw new IllegalStateException("CraneViewLaneModel: Wrong spot count."
				+ " need=" + (spotCount) + " have=" + inSpotIds.size());
		}
		// Copying into a new HashSet means later changes to the caller's set never reach this
		// model. The unmodifiable wrapper stops callers of getSpotIds from changing it.
		_spotIds = Collections.unmodifiableSet(new HashSet<String>(inSpotIds));
        int slotCount = (Integer)getProperties().get(CraneViewLaneModel.Property.SLOT_COUNT);
        if (slotCount < 1) {
			throw new IllegalStateException("CraneViewLaneModel: Wrong slot count."
				+ " need= >0 have=" + (slotCount));
		}
        if (inSlotIds.size() != slotCount) {
			throw new IllegalStateException("CraneViewLaneModel: Wrong slot count."
				+ " need=" + (slotCount) + " have=" + inSlotIds.size());
		}
        _slotIds= Collections.unmodifiableSet(new HashSet<String>(inSlotIds));
	}

	@NotNull
	public Set<String> getSpotIds() {
		return _spotIds;
	}

	@NotNull
	public Set<String> getSlotIds() {
		return _slotIds;
	}

	private Set<String> _spotIds;
	private Set<String> _slotIds;

	/**
	 * These are the keys of the property map. CraneViewRoadModel reads NAME to label lanes in its
	 * error messages.
	 */
	public static enum Property
	{
		NAME,
		SPOT_COUNT,
        SLOT_COUNT,
	}

	public static enum ObjectMapKey
	{
		PROPERTIES,
		SPOT_IDS,
		SLOT_IDS;
	}

	@NotNull
	@Override
	public Map<Object, Object> toObjectMap() {
		// The map holds the property map and the id sets exactly as the getters return them; no
		// conversion to lists is done here.
		Map<Object, Object> objectMap = new HashMap<Object, Object>();
		objectMap.put(CraneViewLaneModel.ObjectMapKey.PROPERTIES, getProperties());
        objectMap.put(CraneViewLaneModel.ObjectMapKey.SPOT_IDS, getSpotIds());
        objectMap.put(CraneViewLaneModel.ObjectMapKey.SLOT_IDS, getSlotIds());
        return objectMap;
	}

	@NotNull
	public static CraneViewLaneModel fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {
		// These are unchecked casts, so a wrong value type only fails later, when the value is
		// used.
		Map<Property, Object> properties =
			(Map<Property, Object>)inObjectMap.get(CraneViewLaneModel.ObjectMapKey.PROPERTIES);
		List<String> spotIds =
			(List<String>)inObjectMap.get(CraneViewLaneModel.ObjectMapKey.SPOT_IDS);
        // Turning the list into a set drops repeated ids. For example, SPOT_COUNT 2 with the list
        // [a, a] gives the set {a} of size 1, and the constructor then throws.
        Set<String> spotIdSet = new HashSet<String>(spotIds);
        List<String> slotIds =
                (List<String>)inObjectMap.get(CraneViewLaneModel.ObjectMapKey.SLOT_IDS);
        Set<String> slotIdSet = new HashSet<String>(slotIds);
		return new CraneViewLaneModel(properties, spotIdSet, slotIdSet);
	}
}

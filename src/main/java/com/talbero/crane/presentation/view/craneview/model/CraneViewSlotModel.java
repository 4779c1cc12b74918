/*
 * A slot is a widget model made only of properties. Its identity is its SLOT_ID: equals and
 * hashCode compare only that property, so the road and vehicle models keep at most one slot per id
 * in their sets. Those models read ROW_POS and COL_POS as Double when they check placement.
 * toObjectMap and fromObjectMap wrap the property map under the single key PROPERTIES.
 */
package com.talbero.crane.presentation.view.craneview.model;

import com.talbero.crane.presentation.view.model.WidgetModel;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CraneViewSlotModel extends WidgetModel<CraneViewSlotModel.Property> {
	public CraneViewSlotModel(@NotNull Map<Property, Object> inProperties) {
		super(CraneViewSlotModel.Property.class, inProperties);
	}

	public static enum Property
	{
		SLOT_ID,
		NAME,
		ROW_POS,
		COL_POS,
        LEFT_GAP,
		RIGHT_GAP
	}

	public static enum SlotGap
	{
		BREAK, 
		BRIDGE, 
		CONTINUE
	}

	public static enum ObjectMapKey
	{
		PROPERTIES;
	}

	@NotNull
	@Override
	public Map<Object, Object> toObjectMap() {
		Map<Object, Object> objectMap = new HashMap<Object, Object>();
		objectMap.put(CraneViewSlotModel.ObjectMapKey.PROPERTIES, getProperties());
		return objectMap;
	}

	@NotNull
	public static CraneViewSlotModel fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {
		Map<Property, Object> properties =
			(Map<Property, Object>)inObjectMap.get(CraneViewSlotModel.ObjectMapKey.PROPERTIES);
		return new CraneViewSlotModel(properties);
	}

	@Override
	public boolean equals(Object inObj) {
		if (this == inObj) {
			return true;
		}
		if (!(inObj instanceof CraneViewSlotModel)) {
			return false;
		}
		// SLOT_ID must be present, because equals calls a method on it. Two slots with the same id
		// but different positions or names count as equal.
		CraneViewSlotModel that = (CraneViewSlotModel)inObj;
		if (!(getProperties().get(Property.SLOT_ID).equals(
			that.getProperties().get(Property.SLOT_ID)))) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// This agrees with equals, since both depend only on SLOT_ID, and it needs a non-null
		// SLOT_ID.
		return getProperties().get(Property.SLOT_ID).hashCode();
	}
}

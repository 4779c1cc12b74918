/*
 * A spot is a widget model made only of properties. Its identity is its SPOT_ID: equals and
 * hashCode compare only that property, so a set of spots in the road model keeps at most one spot
 * per id. The road model reads ROW_POS and COL_POS as Double to check that the spot lies within
 * its grid. toObjectMap and fromObjectMap wrap the property map under the single key PROPERTIES.
 */
package com.talbero.crane.presentation.view.craneview.model;

import com.talbero.crane.presentation.view.model.WidgetModel;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CraneViewSpotModel extends WidgetModel<CraneViewSpotModel.Property> {
	public CraneViewSpotModel(@NotNull Map<Property, Object> inProperties) {
		super(CraneViewSpotModel.Property.class, inProperties);
	}

	public static enum Property
	{
		SPOT_ID,
		NAME,
		ROW_POS,
		COL_POS,
        LEFT_GAP,
		RIGHT_GAP
	}

	public static enum SpotGap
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
		objectMap.put(CraneViewSpotModel.ObjectMapKey.PROPERTIES, getProperties());
		return objectMap;
	}

	@NotNull
	public static CraneViewSpotModel fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {
		Map<Property, Object> properties =
			(Map<Property, Object>)inObjectMap.get(CraneViewSpotModel.ObjectMapKey.PROPERTIES);
		return new CraneViewSpotModel(properties);
	}

	@Override
	public boolean equals(Object inObj) {
		if (this == inObj) {
			return true;
		}
		if (!(inObj instanceof CraneViewSpotModel)) {
			return false;
		}
		// SPOT_ID must be present, because equals calls a method on it. Spots with the same id are
		// equal even when their other properties differ.
		CraneViewSpotModel that = (CraneViewSpotModel)inObj;
		if (!(getProperties().get(Property.SPOT_ID).equals(
			that.getProperties().get(Property.SPOT_ID)))) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// This agrees with equals, since both depend only on SPOT_ID, and it needs a non-null
		// SPOT_ID.
		return getProperties().get(Property.SPOT_ID).hashCode();
	}
}

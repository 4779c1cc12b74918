/*
 * Maps container attributes (pod id, basic length, nominal height, and unit category with restow
 * type) to hex color strings for coloring container icons. Every palette color comes from a list
 * fetched once, at class initialization, from a session bean. Static blocks then fill fixed lookup
 * tables from fixed palette indices, running in source order. Each public getter returns a default
 * color for null or unmapped input, and only pod colors are assigned on demand and kept in shared
 * state.
 */
package com.talbero.crane.presentation.util;

import com.talbero.argo.business.atoms.EquipNominalHeightEnum;
import com.talbero.argo.business.atoms.RestowTypeEnum;
import com.talbero.argo.business.atoms.UnitCategoryEnum;
import com.talbero.crane.presentation.app.prototype.AppContextUtils;
import com.talbero.xpscache.business.atoms.EquipBasicLengthEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Utility class to handle all the ways to color container icons by different fields.
 */
public class ContainerColorByUtils {

	/**
	 * Static blocks run in textual order, so this must be assigned before the lookup-table blocks
	 * below read it. The palette needs at least 36 entries because index 35 is used; a shorter
	 * list makes class initialization fail with IndexOutOfBoundsException.
	 */
	private static final List<String> COLOR_PALETTE;
	static {
		// A thread session must exist when this class is first loaded; the bean is read once and
		// its list reused for the life of the class.
		ContainerColorByPalette paletteObj = (ContainerColorByPalette) AppContextUtils.getThreadCarinaSession().getBean(ContainerColorByPalette.BEAN_ID);
		COLOR_PALETTE = paletteObj.getHexColors();
	}

	private ContainerColorByUtils() {}

	private static final String POD_DEFAULT_COLOR = "#666666";
	private static int pod_next_color_palette_index = 0;
	private static final Map<String, String> POD_COLOR_MAP = new HashMap<>();

	/**
	 * Synchronized because the map and the cursor are shared mutable state across callers. The
	 * first request for a pod id takes the palette entry at the cursor, then advances the cursor
	 * and wraps it to zero at the end. With a 40-color palette, the 41st distinct pod gets entry 0
	 * again, so colors repeat. Later calls for the same id return the stored color, and entries
	 * are never removed.
	 */
	@NotNull
	public static synchronized String getPodColor(@Nullable final String inPodId) {
		if (inPodId == null) {
			return POD_DEFAULT_COLOR;
		}
		String hexColor = POD_COLOR_MAP.get(inPodId);
		if (hexColor == null) {
			hexColor = COLOR_PALETTE.get(pod_next_color_palette_index);
			POD_COLOR_MAP.put(inPodId, hexColor);
			pod_next_color_palette_index++;
			if (pod_next_color_palette_index >= COLOR_PALETTE.size()) {
				pod_next_color_palette_index = 0;
			}
		}
		return hexColor;
	}


	private static final Map<EquipBasicLengthEnum, String> LENGTH_COLOR_MAP = new HashMap<>();
	static {
		LENGTH_COLOR_MAP.put(EquipBasicLengthEnum.BASIC20, COLOR_PALETTE.get(4));
		LENGTH_COLOR_MAP.put(EquipBasicLengthEnum.BASIC40, COLOR_PALETTE.get(28));
	}
	private static final String LENGTH_DEFAULT_COLOR = "#666666";

	/**
	 * Only BASIC20 (palette entry 4) and BASIC40 (entry 28) are mapped; every other length falls
	 * back to the gray default.
	 */
	@NotNull
	public static String getLengthColor(@Nullable final EquipBasicLengthEnum inLength) {
		if (inLength == null) {
			return LENGTH_DEFAULT_COLOR;
		}
		String hexColor = LENGTH_COLOR_MAP.get(inLength);
		if (hexColor == null) {
			hexColor = LENGTH_DEFAULT_COLOR;
		}
		return hexColor;
	}

	private static final Map<EquipNominalHeightEnum, String> HEIGHT_COLOR_MAP = new HashMap<>();
	static {
		HEIGHT_COLOR_MAP.put(EquipNominalHeightEnum.NOM130, COLOR_PALETTE.get(9));
		HEIGHT_COLOR_MAP.put(EquipNominalHeightEnum.NOM116, COLOR_PALETTE.get(9));
		HEIGHT_COLOR_MAP.put(EquipNominalHeightEnum.NOM114, COLOR_PALETTE.get(9));
		HEIGHT_COLOR_MAP.put(EquipNominalHeightEnum.NOM106, COLOR_PALETTE.get(9));
		HEIGHT_COLOR_MAP.put(EquipNominalHeightEnum.NOM102, COLOR_PALETTE.get(9));
		HEIGHT_COLOR_MAP.put(EquipNominalHeightEnum.NOM10, COLOR_PALETTE.get(9));
		HEIGHT_COLOR_MAP.put(EquipNominalHeightEnum.NOM96, COLOR_PALETTE.get(14));
		HEIGHT_COLOR_MAP.put(EquipNominalHeightEnum.NOM91, COLOR_PALETTE.get(6));
		HEIGHT_COLOR_MAP.put(EquipNominalHeightEnum.NOM90, COLOR_PALETTE.get(6));
		HEIGHT_COLOR_MAP.put(EquipNominalHeightEnum.NOM86, COLOR_PALETTE.get(30));
		HEIGHT_COLOR_MAP.put(EquipNominalHeightEnum.NOM80, COLOR_PALETTE.get(11));
		HEIGHT_COLOR_MAP.put(EquipNominalHeightEnum.NOM76, COLOR_PALETTE.get(35));
		HEIGHT_COLOR_MAP.put(EquipNominalHeightEnum.NOM49, COLOR_PALETTE.get(34));
		HEIGHT_COLOR_MAP.put(EquipNominalHeightEnum.NOM43, COLOR_PALETTE.get(34));
		HEIGHT_COLOR_MAP.put(EquipNominalHeightEnum.NOM40, COLOR_PALETTE.get(34));
		HEIGHT_COLOR_MAP.put(EquipNominalHeightEnum.NOM21, COLOR_PALETTE.get(34));
	}
	/**
	 * Unlike the gray defaults used elsewhere here, null and unmapped heights both get this
	 * distinct color.
	 */
	private static final String HEIGHT_DEFAULT_COLOR = "#d6f090";

	@NotNull
	public static String getHeightColor(@Nullable final EquipNominalHeightEnum inHeight) {
		if (inHeight == null) {
			return HEIGHT_DEFAULT_COLOR;
		}
		String hexColor = HEIGHT_COLOR_MAP.get(inHeight);
		if (hexColor == null) {
			hexColor = HEIGHT_DEFAULT_COLOR;
		}
		return hexColor;
	}

	private static final Map<UnitCategoryEnum, String> CATEGORY_COLOR_MAP = new HashMap<>();
	static {
		CATEGORY_COLOR_MAP.put(UnitCategoryEnum.EXPORT, COLOR_PALETTE.get(25));
		CATEGORY_COLOR_MAP.put(UnitCategoryEnum.TRANSSHIP, COLOR_PALETTE.get(25));
		CATEGORY_COLOR_MAP.put(UnitCategoryEnum.STORAGE, COLOR_PALETTE.get(25));
		CATEGORY_COLOR_MAP.put(UnitCategoryEnum.IMPORT, COLOR_PALETTE.get(19));
		CATEGORY_COLOR_MAP.put(UnitCategoryEnum.THROUGH, COLOR_PALETTE.get(31));
	}
	private static final String CATEGORY_DEFAULT_COLOR = "#666666";
	/**
	 * Filled after CATEGORY_COLOR_MAP so that the NONE entry can copy the THROUGH color (palette
	 * entry 31). The null check falls back to gray only if that entry is absent.
	 */
	private static final Map<RestowTypeEnum, String> CATEGORY_RESTOW_COLOR_MAP = new HashMap<>();
	static {
		String throughHexColor = CATEGORY_COLOR_MAP.get(UnitCategoryEnum.THROUGH);
		if (throughHexColor == null) {
			throughHexColor = CATEGORY_DEFAULT_COLOR;
		}
		CATEGORY_RESTOW_COLOR_MAP.put(RestowTypeEnum.NONE, throughHexColor);
		CATEGORY_RESTOW_COLOR_MAP.put(RestowTypeEnum.SHIFT, COLOR_PALETTE.get(6));
		CATEGORY_RESTOW_COLOR_MAP.put(RestowTypeEnum.RESTOW, COLOR_PALETTE.get(6));
	}


	/**
	 * Returns the default when either argument is null, even for categories that ignore restow.
	 * Only THROUGH is refined by restow: THROUGH with SHIFT gives palette entry 6, and THROUGH
	 * with NONE gives entry 31. EXPORT with any non-null restow gives entry 25.
	 */
	@NotNull
	public static String getCategoryColor(@Nullable final UnitCategoryEnum inCategory, @Nullable final RestowTypeEnum inRestow) {
		if (inCategory == null || inRestow == null) {
			return CATEGORY_DEFAULT_COLOR;
		}
		String hexColor = CATEGORY_COLOR_MAP.get(inCategory);
		if (hexColor == null) {
			hexColor = CATEGORY_DEFAULT_COLOR;
		} else if (Objects.equals(inCategory, UnitCategoryEnum.THROUGH)) {
			hexColor = CATEGORY_RESTOW_COLOR_MAP.get(inRestow);
			if (hexColor == null) {
				hexColor = CATEGORY_DEFAULT_COLOR;
			}
		}
		return hexColor;
	}
}

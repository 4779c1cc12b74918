package com.talbero.crane.presentation.view.model;

import com.talbero.framework.util.IObjectMappable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provides the visual info for a layout view area (field) in the Top View.
 * Currently a field can have a single color as an underlay (background) and
 * zero or more icons.
 *
 */
public class TopViewFieldGraphic implements IObjectMappable {
    
    /**
     *
     * @param inFillHexColor Hex color for underlay fill. Can be null.
     * @param inIconUrlList List of URLs for icons. Can be null.
     */
    public TopViewFieldGraphic(@Nullable String inFillHexColor,
                               @Nullable List<String> inIconUrlList) {
        // An empty color is treated the same as null. A non-empty color must pass isValidHexColor,
        // otherwise an IllegalArgumentException is thrown.
        if ((inFillHexColor != null) && (!inFillHexColor.isEmpty())) {
            if (! isValidHexColor(inFillHexColor)) {
                throw new IllegalArgumentException(
                        "Bad hex color format. hexColor=" + inFillHexColor);
            }
        }
        else {
            inFillHexColor = null;
        }

        // The list is copied before it is wrapped, so later changes to the caller's list do not
        // show through. An empty list is stored as null, so a present list always has at least one
        // entry.
        if ((inIconUrlList != null) && (!inIconUrlList.isEmpty())) {
            // must be unmodifiable
            inIconUrlList = Collections.unmodifiableList(new ArrayList<>(inIconUrlList));
        }
        else {
            inIconUrlList = null;
        }

        _fillHexColor = inFillHexColor;
        _iconUrlList = inIconUrlList;
    }
    
    // Hex color like #66ff99. Null means transparent.
    @Nullable
    public String getFillHexColor() {
        return _fillHexColor;
    }

    // List of icon URL strings.
    @Nullable
    public List<String> getIconUrlList() {
        return _iconUrlList;
    }

    @NotNull
    public Map<Object, Object> toObjectMap() {
        // Absent values are left out of the map, not mapped to null. A graphic with no color and
        // no icons yields an empty map.
        Map<Object, Object> map = new HashMap<>();
        if (_fillHexColor != null) {
            map.put(ObjectMapKey.FILL_HEX_COLOR, _fillHexColor);
        }
        if (_iconUrlList != null) {
            map.put(ObjectMapKey.ICON_URL_LIST, _iconUrlList);
        }
        return map;
    }

    /**
     * The color must be exactly 7 characters: '#' followed by six digits that Integer.decode
     * accepts as hex. For example, "#66ff99" decodes to 0x66FF99 = 6750105. A sign after '#' makes
     * decode throw, so that string returns false.
     */
    public static boolean isValidHexColor(@Nullable String inHexColor) {
        if ((inHexColor == null) || (inHexColor.isEmpty())) {
            return false;
        }
        if (inHexColor.length() != 7) {
            return false;
        }
        if (! inHexColor.startsWith("#")) {
            return false;
        }
        try {
            Integer.decode(inHexColor);
        }
        catch (Exception ex) {
            return false;
        }

        return true;
    }

    // Null means transparent
    @Nullable private final String _fillHexColor;
    @Nullable private final List<String> _iconUrlList;

    public static enum ObjectMapKey {
        FILL_HEX_COLOR,
        ICON_URL_LIST
        ;

    }

}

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
 * Provides the visual info for a single field in a widget. Currently a field
 * can have a single color as an underlay (background), a tessellated
 * image from a URL, and zero or more icons, as well as a text label with a
 * font hex color (default #000000) and an alignment option (default CENTER).
 *
 */
public class WidgetFieldGraphic implements IObjectMappable {
    
    /**
     *
     * @param inFillHexColor Hex color for underlay fill. Can be null.
     * @param inTextureUrl URL for tessellated image. Can be null.
     * @param inIconUrlList List of URLs for icons. Can be null.
     * @param inText Text label. Can be null.
     * @param inTextHexColor Hex color for text. If null will be default #000000
     * @param inTextAlignment Alignment of the text. Uses default
     * CENTER if null is passed.
     */
    public WidgetFieldGraphic(@Nullable String inFillHexColor,
                          @Nullable String inTextureUrl,
                          @Nullable List<String> inIconUrlList,
                          @Nullable String inText,
                          @Nullable String inTextHexColor,
                          @Nullable TextAlignment inTextAlignment) {
        // An empty fill is treated as null. A non-empty fill must pass isValidHexColor, otherwise
        // an IllegalArgumentException is thrown.
        if ((inFillHexColor != null) && (!inFillHexColor.isEmpty())) {
            if (! isValidHexColor(inFillHexColor)) {
                throw new IllegalArgumentException(
                        "Bad hex color format. hexColor=" + inFillHexColor);
            }
        }
        else {
            inFillHexColor = null;
        }

        // An empty texture URL is stored as null.
        if ((inTextureUrl == null) || (inTextureUrl.isEmpty())) {
            inTextureUrl = null;
        }

        // The list is copied, then made unmodifiable, and an empty list becomes null. addIcon
        // relies on this and makes its own copy before appending.
        if ((inIconUrlList != null) && (!inIconUrlList.isEmpty())) {
            // must be unmodifiable
            inIconUrlList = Collections.unmodifiableList(new ArrayList<>(inIconUrlList));
        }
        else {
            inIconUrlList = null;
        }

        // Empty text is stored as null. toObjectMap then writes no text entries.
        if ((inText == null) || (inText.isEmpty())) {
            inText = null;
        }

        // After construction the text color is never null: a missing or empty value becomes
        // "#000000", and an invalid value throws.
        if ((inTextHexColor != null) && (!inTextHexColor.isEmpty())) {
            if (! isValidHexColor(inTextHexColor)) {
                throw new IllegalArgumentException(
                        "Bad hex color format. hexColor=" + inTextHexColor);
            }
        }
        else {
            inTextHexColor = "#000000";
        }

        // After construction the alignment is never null, because it defaults to CENTER.
        if (inTextAlignment == null) {
            inTextAlignment = TextAlignment.CENTER;
        }

        _fillHexColor = inFillHexColor;
        _textureUrl = inTextureUrl;
        _iconUrlList = inIconUrlList;
        _text = inText;
        _textHexColor = inTextHexColor;
        _textAlignment = inTextAlignment;
    }

    // Null means transparent
    @Nullable
    public String getFillHexColor() {
        return _fillHexColor;
    }

    // Null means no image
    @Nullable
    public String getTextureUrl() {
        return _textureUrl;
    }

    // List of icon URL strings.
    @Nullable
    public List<String> getIconUrlList() {
        return _iconUrlList;
    }

    @Nullable
    public String getText() {
        return _text;
    }

    @Nullable
    public String getTextHexColor() {
        return _textHexColor;
    }

    @Nullable
    public TextAlignment getTextAlignment() {
        return _textAlignment;
    }

    @NotNull
    public Map<Object, Object> toObjectMap() {
        Map<Object, Object> map = new HashMap<>();
        if (_fillHexColor != null) {
            map.put(ObjectMapKey.FILL_HEX_COLOR, _fillHexColor);
        }
        if (_textureUrl != null) {
            map.put(ObjectMapKey.TEXTURE_URL, _textureUrl);
        }
        if (_iconUrlList != null) {
            map.put(ObjectMapKey.ICON_URL_LIST, _iconUrlList);
        }
        // The text color and alignment are written only when text is present. An instance without
        // text therefore comes back from fromObjectMap with the default color and CENTER, whatever
        // it held before.
        if (_text != null) {
            map.put(ObjectMapKey.TEXT, _text);
            map.put(ObjectMapKey.TEXT_HEX_COLOR, _textHexColor);
            // The alignment is stored as the constant's name, and fromObjectMap reads it back with
            // valueOf. Renaming a constant breaks maps that were already written.
            map.put(ObjectMapKey.TEXT_ALIGNMENT, _textAlignment.toString());
        }
        return map;
    }

    /**
     * This applies the same rule as TopViewFieldGraphic.isValidHexColor: 7 characters, a leading
     * '#', and a value that Integer.decode accepts.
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
    @Nullable  private final String _fillHexColor;

    @Nullable private final String _textureUrl;
    @Nullable private final List<String> _iconUrlList;
    @Nullable private final String _text;
    @Nullable private final String _textHexColor;
    @Nullable private final TextAlignment _textAlignment;

    /**
     * The constant names are persisted as strings through toObjectMap, so they must stay stable.
     */
    public static enum TextAlignment {
        NORTH,
        SOUTH,
        EAST,
        WEST,
        CENTER,
        NORTH_EAST,
        NORTH_WEST,
        SOUTH_EAST,
        SOUTH_WEST,
    }

    public static enum ObjectMapKey {
        FILL_HEX_COLOR,
        TEXTURE_URL,
        ICON_URL_LIST,
        TEXT,
        TEXT_HEX_COLOR,
        TEXT_ALIGNMENT
        ;

    }


// ----------------------------------------------------------------------------
// Static Utility Helpers
// ----------------------------------------------------------------------------

    @NotNull
    public static WidgetFieldGraphic fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {
        // A value of the wrong type throws ClassCastException. An unknown alignment name throws
        // IllegalArgumentException from valueOf. All values pass through the constructor again, so
        // the same defaults and validation apply.
        String fillHexColor = (String) inObjectMap.get(ObjectMapKey.FILL_HEX_COLOR);
        String textureUrl = (String) inObjectMap.get(ObjectMapKey.TEXTURE_URL);
        //noinspection unchecked
        List<String> iconUrlList = (List) inObjectMap.get(ObjectMapKey.ICON_URL_LIST);
        String text = (String) inObjectMap.get(ObjectMapKey.TEXT);
        String textHexColor = (String) inObjectMap.get(ObjectMapKey.TEXT_HEX_COLOR);
        String textAlignmentStr = (String) inObjectMap.get(ObjectMapKey.TEXT_ALIGNMENT);
        TextAlignment textAlignment = (textAlignmentStr == null) ? null : TextAlignment.valueOf(textAlignmentStr);
        return new WidgetFieldGraphic(fillHexColor, textureUrl, iconUrlList, text, textHexColor, textAlignment);
    }

    /**
     * Sets or replaces the fill hex color stored in the input graphic. Returns
     * a new instance. If the graphic was null, then a new instance with only
     * the fill color is returned.
     * @param inGraphic Source instance to clone then set the fill.
     * @param inFillHexColor New color to set.
     * @return New instance with the fill set.
     */
    @NotNull
    public static WidgetFieldGraphic setFill(@Nullable WidgetFieldGraphic inGraphic,
                                             @Nullable String inFillHexColor) {
        // A null graphic starts from an empty instance. A null or empty fill clears any existing
        // fill. All other fields are carried over unchanged.
        if (inGraphic == null) {
            inGraphic = new WidgetFieldGraphic(null,null,null,
                                               null,null,null);
        }
        return new WidgetFieldGraphic(inFillHexColor,
                                      inGraphic.getTextureUrl(),
                                      inGraphic.getIconUrlList(),
                                      inGraphic.getText(),
                                      inGraphic.getTextHexColor(),
                                      inGraphic.getTextAlignment());
    }

    /**
     * Sets or replaces the texture URL stored in the input graphic. Returns
     * a new instance. If the graphic was null, then a new instance with only
     * the texture is returned.
     * @param inGraphic Source instance to clone then set the texture.
     * @param inTextureUrl New texture to set.
     * @return New instance with the texture set.
     */
    @NotNull
    public static WidgetFieldGraphic setTexture(@Nullable WidgetFieldGraphic inGraphic,
                                             @Nullable String inTextureUrl) {
        // A null graphic starts from an empty instance. A null or empty URL clears any existing
        // texture.
        if (inGraphic == null) {
            inGraphic = new WidgetFieldGraphic(null,null,null,
                                               null,null,null);
        }
        return new WidgetFieldGraphic(inGraphic.getFillHexColor(),
                                      inTextureUrl,
                                      inGraphic.getIconUrlList(),
                                      inGraphic.getText(),
                                      inGraphic.getTextHexColor(),
                                      inGraphic.getTextAlignment());
    }

    /**
     * Adds an icon URL to an existing graphic. Use if an item variously may
     * be one or more icons, like hazmat or reefer in the TopView. If the
     * graphic was null, then a new instance with only the icon is returned.
     * @param inGraphic Source instance to clone then add the icon.
     * @param inIconUrl New icon to add.
     * @return New instance with the icon added.
     */
    @NotNull
    public static WidgetFieldGraphic addIcon(@Nullable WidgetFieldGraphic inGraphic,
                                             @Nullable String inIconUrl) {
        if (inGraphic == null) {
            inGraphic = new WidgetFieldGraphic(null,null,null,
                                               null,null,null);
        }
        // A null or empty URL adds nothing. In that case the input is returned as is, or a new
        // empty instance is returned if the input was null.
        if ((inIconUrl == null) || (inIconUrl.isEmpty())) {
            return inGraphic;
        }
        // The stored list is unmodifiable, so a copy is made before appending. Duplicate URLs are
        // not filtered out, and the new URL always goes last.
        List<String> iconUrlList = inGraphic.getIconUrlList();
        if ((iconUrlList == null) || (iconUrlList.isEmpty())) {
            iconUrlList = new ArrayList<>();
        }
        else {
            iconUrlList = new ArrayList<>(iconUrlList);
        }
        iconUrlList.add(inIconUrl);

        return new WidgetFieldGraphic(inGraphic.getFillHexColor(),
                                      inGraphic.getTextureUrl(),
                                      iconUrlList,
                                      inGraphic.getText(),
                                      inGraphic.getTextHexColor(),
                                      inGraphic.getTextAlignment());
    }

    /**
     * Sets or replaces the text label and fill stored in the input graphic.
     * Returns a new instance. If the graphic was null, then a new instance
     * with only the text and fill is returned.
     * @param inGraphic Source instance to clone then set the text, hex color,
     * and alignment.
     * @param inText Text label.
     * @param inFillHexColor Hex color for underlay fill. Can be null.
     * @param inTextHexColor Hex color for text. If null will be default #000000
     * @param inTextAlignment Alignment of the text. Uses default
     * CENTER if null is passed.
     * @return New instance with the text set.
     */
    @NotNull
    public static WidgetFieldGraphic setText(@Nullable WidgetFieldGraphic inGraphic,
                                             @Nullable String inText,
                                             @Nullable String inFillHexColor,
                                             @Nullable String inTextHexColor,
                                             @Nullable TextAlignment inTextAlignment) {
        if (inGraphic == null) {
            inGraphic = new WidgetFieldGraphic(null,null,null,
                                               null,null,null);
        }
        // The fill is replaced here too, not kept from inGraphic. A null text color or alignment
        // resets to "#000000" or CENTER rather than keeping the old value. Null or empty text
        // clears the label.
        return new WidgetFieldGraphic(inFillHexColor,
                                      inGraphic.getTextureUrl(),
                                      inGraphic.getIconUrlList(),
                                      inText,
                                      inTextHexColor,
                                      inTextAlignment);
    }

}

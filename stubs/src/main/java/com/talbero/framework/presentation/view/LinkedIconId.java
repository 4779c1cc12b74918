package com.talbero.framework.presentation.view;

import java.util.Map;

/**
 * Stand-in for the host platform's LinkedIconId: an icon in a table cell that opens a variform. The
 * stand-in shows it as its hover text (or its icon name).
 */
public class LinkedIconId implements java.io.Serializable {
    private final String _iconId;
    private String _hooverText;

    private LinkedIconId(String inIconId) {
        _iconId = inIconId;
    }

    public static LinkedIconId getInstance(String inIconId) {
        return new LinkedIconId(inIconId);
    }

    public void setCssClass(String inCssClass) {
    }

    public void setHooverText(String inHooverText) {
        _hooverText = inHooverText;
    }

    public void setVariformAttributes(Map<String, Object> inAttributes) {
    }

    public void setVariformLink(String inVariformId) {
    }

    @Override
    public String toString() {
        return _hooverText != null ? _hooverText : _iconId;
    }
}

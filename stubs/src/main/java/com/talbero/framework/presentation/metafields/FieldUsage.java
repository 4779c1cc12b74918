package com.talbero.framework.presentation.metafields;

import com.talbero.framework.metafields.GuiWidgetSubtype;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.presentation.util.DisplayMode;

import org.jdom.Attribute;
import org.jdom.Element;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's FieldUsage: how a form shows one field, from the field's element
 * in the variform XML (id, label, lov, widget, display...), with its display mode and widget subtype.
 */
public class FieldUsage implements java.io.Serializable {
    private final Map<String, Object> _attributes = new HashMap<>();
    protected DisplayMode _displayMode;
    protected GuiWidgetSubtype _widgetSubtype;

    public FieldUsage(Element inField) {
        for (Object attribute : inField.getAttributes()) {
            _attributes.put(((Attribute) attribute).getName(), ((Attribute) attribute).getValue());
        }
        if ("VIEW_ONLY".equals(_attributes.get("display"))) {
            _displayMode = DisplayMode.VIEW_ONLY;
        }
    }

    public Object getAttribute(String inName) {
        return _attributes.get(inName);
    }

    public MetafieldId getMetafieldId() {
        return MetafieldIdFactory.valueOf((String) _attributes.get("id"));
    }

    public boolean isViewOnly() {
        return _displayMode == DisplayMode.VIEW_ONLY;
    }
}

package com.talbero.framework.presentation.metafields;

import com.talbero.framework.metafields.GuiWidgetSubtype;
import com.talbero.framework.presentation.util.DisplayMode;

import org.jdom.Element;

/**
 * Stand-in for the host platform's FieldUsageImp: a field usage whose display mode and widget subtype
 * a form controller may change before the widget is made.
 */
public class FieldUsageImp extends FieldUsage {
    public FieldUsageImp(Element inField) {
        super(inField);
    }

    public void setDisplayMode(DisplayMode inDisplayMode) {
        _displayMode = inDisplayMode;
    }

    public void setWidgetSubType(GuiWidgetSubtype inSubtype) {
        _widgetSubtype = inSubtype;
    }
}

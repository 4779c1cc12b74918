package com.talbero.framework.presentation.metafields;

/**
 * Stand-in for the host platform's FieldUsageImp: declares only what the crane module calls.
 */
public class FieldUsageImp extends com.talbero.framework.presentation.metafields.FieldUsage {
    public void setDisplayMode(com.talbero.framework.presentation.util.DisplayMode p0) {
        
    }
    public void setWidgetSubType(com.talbero.framework.metafields.GuiWidgetSubtype p0) {
        
    }
}

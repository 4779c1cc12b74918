package com.talbero.framework.metafields;

/**
 * Stand-in for the host platform's GuiWidgetSubtype: declares only what the crane module calls.
 */
public class GuiWidgetSubtype {
    public static final com.talbero.framework.metafields.GuiWidgetSubtype LOV_SINGLE_POPUP = new GuiWidgetSubtype();
}

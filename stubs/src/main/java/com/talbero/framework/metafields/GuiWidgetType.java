package com.talbero.framework.metafields;

/**
 * Stand-in for the host platform's GuiWidgetType: declares only what the crane module calls.
 */
public class GuiWidgetType {
}

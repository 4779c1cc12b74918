package com.talbero.framework.metafields;

/**
 * Stand-in for the host platform's GuiWidgetEntry: declares only what the crane module calls.
 */
public class GuiWidgetEntry {
}

package com.talbero.framework.presentation.util;

/**
 * Stand-in for the host platform's DisplayMode: declares only what the crane module calls.
 */
public class DisplayMode {
    public static final com.talbero.framework.presentation.util.DisplayMode VIEW_ONLY = new DisplayMode();
}

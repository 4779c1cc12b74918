package com.talbero.framework.presentation.lovs;

/**
 * Stand-in for the host platform's Style: declares only what the crane module calls.
 */
public class Style {
    public static final com.talbero.framework.presentation.lovs.Style LABEL_ONLY = new Style();
    public static final com.talbero.framework.presentation.lovs.Style STYLE_DEFAULT = new Style();
}

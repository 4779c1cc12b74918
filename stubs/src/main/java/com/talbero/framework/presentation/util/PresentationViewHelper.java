package com.talbero.framework.presentation.util;

/**
 * Stand-in for the host platform's PresentationViewHelper: declares only what the crane module calls.
 */
public class PresentationViewHelper {
    public static com.talbero.framework.presentation.ui.CarinaButton createButton(com.talbero.framework.util.internationalization.PropertyKey p0, java.lang.Object p1) {
        return null;
    }
    public static com.talbero.framework.presentation.ui.CarinaButton createHelpButton() {
        return null;
    }
}

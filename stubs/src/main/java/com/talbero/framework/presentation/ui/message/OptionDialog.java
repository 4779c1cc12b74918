package com.talbero.framework.presentation.ui.message;

/**
 * Stand-in for the host platform's OptionDialog: declares only what the crane module calls.
 */
public class OptionDialog {
    public static void showError(com.talbero.framework.util.internationalization.PropertyKey p0, com.talbero.framework.util.internationalization.PropertyKey p1, com.talbero.framework.presentation.ui.message.ButtonTypes p2, com.talbero.framework.presentation.ui.event.listener.AbstractCarinaOptionCommand p3) {
        
    }
    public static void showInformation(com.talbero.framework.util.internationalization.PropertyKey p0, java.lang.Object[] p1, com.talbero.framework.util.internationalization.PropertyKey p2) {
        
    }
    public static void showMessageList(java.lang.String p0, java.lang.String p1, java.util.List<java.lang.String> p2, com.talbero.framework.presentation.ui.message.ButtonTypes p3, java.lang.String p4, com.talbero.framework.presentation.ui.event.listener.AbstractCarinaOptionCommand p5) {
        
    }
    public static void showQuestion(com.talbero.framework.util.internationalization.PropertyKey p0, com.talbero.framework.util.internationalization.PropertyKey p1, com.talbero.framework.presentation.ui.message.ButtonTypes p2, com.talbero.framework.presentation.ui.event.listener.AbstractCarinaOptionCommand p3) {
        
    }
    public static void showWarning(com.talbero.framework.util.internationalization.PropertyKey p0, com.talbero.framework.util.internationalization.PropertyKey p1, com.talbero.framework.presentation.ui.message.ButtonTypes p2, com.talbero.framework.presentation.ui.event.listener.AbstractCarinaOptionCommand p3) {
        
    }
}

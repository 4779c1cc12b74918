package com.talbero.framework.presentation.ui.message;

/**
 * Stand-in for the host platform's ButtonType: declares only what the crane module calls.
 */
public class ButtonType {
    public static final com.talbero.framework.presentation.ui.message.ButtonType NO = new ButtonType();
    public static final com.talbero.framework.presentation.ui.message.ButtonType YES = new ButtonType();
    protected ButtonType() {
    }
    public ButtonType(java.lang.String p0, com.talbero.framework.util.internationalization.PropertyKey p1) {
    }
    public java.lang.String getName() {
        return null;
    }
}

package com.talbero.framework.presentation.ui.message;

/**
 * Stand-in for the host platform's ButtonTypes: declares only what the crane module calls.
 */
public class ButtonTypes {
    public static final com.talbero.framework.presentation.ui.message.ButtonTypes YES_NO = new ButtonTypes();
    protected ButtonTypes() {
    }
    public ButtonTypes(java.lang.String p0, com.talbero.framework.presentation.ui.message.ButtonType[] p1) {
    }
}

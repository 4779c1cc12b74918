package com.talbero.framework.presentation.ui;

/**
 * Stand-in for the host platform's ValueHolderFormController: declares only what the crane module calls.
 */
public abstract class ValueHolderFormController {
    public ValueHolderFormController() {
    }
    public java.lang.Object getAttribute(java.lang.String p0) {
        return null;
    }
    public boolean initForm() {
        return false;
    }
}

package com.talbero.framework.presentation.ui;

/**
 * Stand-in for the host platform's ApplicationToolbar: declares only what the crane module calls.
 */
public class ApplicationToolbar {
    public java.lang.Object getAdapterToolbar() {
        return null;
    }
}

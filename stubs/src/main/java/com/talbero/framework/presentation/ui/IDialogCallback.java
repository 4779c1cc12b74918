package com.talbero.framework.presentation.ui;

/**
 * Stand-in for the host platform's IDialogCallback: declares only what the crane module calls.
 */
public interface IDialogCallback<T> {
    void process(java.util.Map<java.lang.String, java.lang.Object> p0);
}

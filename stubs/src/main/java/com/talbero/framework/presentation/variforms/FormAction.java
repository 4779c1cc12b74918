package com.talbero.framework.presentation.variforms;

/**
 * Stand-in for the host platform's FormAction: declares only what the crane module calls.
 */
public class FormAction {
    public static final com.talbero.framework.presentation.variforms.FormAction UPDATE = new FormAction();
}

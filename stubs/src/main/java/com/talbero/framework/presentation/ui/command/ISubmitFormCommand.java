package com.talbero.framework.presentation.ui.command;

/**
 * Stand-in for the host platform's ISubmitFormCommand: declares only what the crane module calls.
 */
public interface ISubmitFormCommand {
    java.lang.Object getAttribute(java.lang.String p0);
    void setAttribute(java.lang.String p0, java.lang.Object p1);
}

package com.talbero.framework.presentation.ui.command;

/**
 * Stand-in for the host platform's ISubmitFormCommand: declares only what the crane module calls.
 */
public interface ISubmitFormCommand {
    java.lang.Object getAttribute(java.lang.String inName);
    void setAttribute(java.lang.String inName, java.lang.Object inValue);
}

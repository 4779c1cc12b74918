package com.talbero.framework.presentation.command;

/**
 * Stand-in for the host platform's WidgetValuesCollectorCommand: declares only what the crane module calls.
 */
public class WidgetValuesCollectorCommand {
    protected WidgetValuesCollectorCommand() {
    }
    public WidgetValuesCollectorCommand(java.lang.String p0, com.talbero.framework.presentation.ui.IDialogCallback<java.util.Map<java.lang.String, java.lang.Object>> p1) {
    }
    public void execute() {
        
    }
    public void setAttribute(java.lang.String p0, java.lang.Object p1) {
        
    }
}

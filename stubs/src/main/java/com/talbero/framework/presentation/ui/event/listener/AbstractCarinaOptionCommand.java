package com.talbero.framework.presentation.ui.event.listener;

/**
 * Stand-in for the host platform's AbstractCarinaOptionCommand: declares only what the crane module calls.
 */
public abstract class AbstractCarinaOptionCommand {
    public AbstractCarinaOptionCommand() {
    }
    protected void safeExecute(com.talbero.framework.presentation.ui.message.ButtonType p0) {
        
    }
}

package com.talbero.framework.presentation.command;

/**
 * Stand-in for the host platform's AbstractCommandManager: declares only what the crane module calls.
 */
public abstract class AbstractCommandManager {
    public AbstractCommandManager() {
    }
    public java.lang.Object executeVariformUiCommand(java.lang.String inVariformId, com.talbero.framework.presentation.command.DestinationEnum inDestination, java.util.Map<java.lang.String, java.lang.Object> inArguments) {
        return null;
    }
    public com.talbero.framework.presentation.command.IBaseCommand getCommand(java.lang.String inCommandId) {
        return null;
    }
    protected com.talbero.framework.presentation.context.RequestContext getRequestContext() {
        return null;
    }
}

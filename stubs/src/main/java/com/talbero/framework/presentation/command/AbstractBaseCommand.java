package com.talbero.framework.presentation.command;

/**
 * Stand-in for the host platform's AbstractBaseCommand: declares only what the crane module calls.
 */
public abstract class AbstractBaseCommand {
    public AbstractBaseCommand() {
    }
    public void execute() {
        
    }
    public java.lang.Object execute(java.util.Map<java.lang.String, java.lang.Object> p0) {
        return null;
    }
    public java.lang.Object getAttribute(java.lang.String p0) {
        return null;
    }
    public java.util.List getSource() {
        return null;
    }
}

package com.talbero.framework.presentation.command;

/**
 * Stand-in for the host platform's VariformUiCommand: declares only what the crane module calls.
 */
public class VariformUiCommand {
    protected VariformUiCommand() {
    }
    public VariformUiCommand(java.lang.String p0) {
    }
    public void execute() {
        
    }
    public java.lang.Object execute(java.util.Map<java.lang.String, java.lang.Object> p0) {
        return null;
    }
    public java.lang.Object getAttribute(java.lang.String p0) {
        return null;
    }
    public java.lang.String getVariformId() {
        return null;
    }
    public void setAttribute(java.lang.String p0, java.lang.Object p1) {
        
    }
    public void setDestination(com.talbero.framework.presentation.command.DestinationEnum p0) {
        
    }
    public void setSource(java.util.List<java.io.Serializable> p0) {
        
    }
}

package com.talbero.framework.presentation.ui.command;

/**
 * Stand-in for the host platform's SubmitFormCommand: declares only what the crane module calls.
 */
public class SubmitFormCommand {
    public SubmitFormCommand() {
    }
    public void doAfterSubmit(com.talbero.framework.portal.BizResponse p0, java.lang.String p1, java.io.Serializable p2, com.talbero.framework.portal.FieldChanges p3) {
        
    }
    public void execute(java.util.Map<java.lang.String, java.lang.Object> p0) {
        
    }
    public java.lang.Object getAttribute(java.lang.String p0) {
        return null;
    }
    public com.talbero.framework.presentation.ui.FormController getFormController() {
        return null;
    }
    public void setCreateFailedMessage(com.talbero.framework.util.internationalization.PropertyKey p0) {
        
    }
    public void setCreateSuccessfulMessage(com.talbero.framework.util.internationalization.PropertyKey p0) {
        
    }
    public void setUpdateFailedMessage(com.talbero.framework.util.internationalization.PropertyKey p0) {
        
    }
    public void setUpdateSuccessfulMessage(com.talbero.framework.util.internationalization.PropertyKey p0) {
        
    }
}

package com.talbero.framework.presentation.ui;

/**
 * Stand-in for the host platform's FormController: declares only what the crane module calls.
 */
public class FormController {
    public FormController() {
    }
    protected void afterValuesAssigned() {
        
    }
    public void beforeRender() {
        
    }
    protected void configure() {
        
    }
    protected void configureButtonPane() {
        
    }
    public void dispose() {
        
    }
    public java.lang.Object getAttribute(java.lang.String p0) {
        return null;
    }
    public com.talbero.framework.presentation.ui.FormButtonView getFormButtonView() {
        return null;
    }
    public com.talbero.framework.presentation.ui.IFormUiProcessor getFormUiProcessor() {
        return null;
    }
    public com.talbero.framework.presentation.ui.ICarinaWidget getFormWidget(com.talbero.framework.metafields.MetafieldId p0) {
        return null;
    }
    public java.lang.Object getParentWindow() throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public void populateData(java.io.Serializable p0) throws com.talbero.framework.util.BizViolation {
        
    }
    public java.io.Serializable processPrimaryKeyForSubmitRequest() {
        return null;
    }
    public void setAttribute(java.lang.String p0, java.lang.Object p1) {
        
    }
}

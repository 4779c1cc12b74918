package com.talbero.framework.presentation.ui;

/**
 * Stand-in for the host platform's AbstractTimerEnabledFormController: declares only what the crane module calls.
 */
public abstract class AbstractTimerEnabledFormController extends com.talbero.framework.presentation.ui.FormController {
    public AbstractTimerEnabledFormController() {
    }
    public void addCancelButtonListener(com.talbero.framework.presentation.ui.CarinaButton p0) {
        
    }
    protected void configure() {
        
    }
    protected void configureButtonPane() {
        
    }
    public com.talbero.framework.util.ValueHolder fetchCurrentValues(java.io.Serializable p0) throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public java.lang.Object getAttribute(java.lang.String p0) {
        return null;
    }
    public com.talbero.framework.presentation.ui.CarinaButton getButton(com.talbero.framework.presentation.util.UserAction p0) {
        return null;
    }
    public com.talbero.framework.portal.FieldChanges getFieldChanges(boolean p0) throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public com.talbero.framework.presentation.ui.FormButtonView getFormButtonView() {
        return null;
    }
    public com.talbero.framework.presentation.ui.IFormUiProcessor getFormUiProcessor() {
        return null;
    }
    public void handleCancelEvent() {
        
    }
    public boolean initForm() {
        return false;
    }
    public void setAttribute(java.lang.String p0, boolean p1) {
        
    }
}

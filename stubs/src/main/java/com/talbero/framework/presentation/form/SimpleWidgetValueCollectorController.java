package com.talbero.framework.presentation.form;

/**
 * Stand-in for the host platform's SimpleWidgetValueCollectorController: declares only what the crane module calls.
 */
public class SimpleWidgetValueCollectorController {
    public SimpleWidgetValueCollectorController() {
    }
    public void beforeRender() {
        
    }
    protected void configure() {
        
    }
    public com.talbero.framework.presentation.ui.FormButtonView getFormButtonView() {
        return null;
    }
    public java.lang.Object getFormWidget(com.talbero.framework.metafields.MetafieldId p0) {
        return null;
    }
    public boolean initForm() {
        return false;
    }
    public void setAttribute(java.lang.String p0, boolean p1) {
        
    }
    protected void submit() {
        
    }
}

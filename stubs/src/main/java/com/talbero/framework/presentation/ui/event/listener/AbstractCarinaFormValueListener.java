package com.talbero.framework.presentation.ui.event.listener;

/**
 * Stand-in for the host platform's AbstractCarinaFormValueListener: declares only what the crane module calls.
 */
public abstract class AbstractCarinaFormValueListener {
    public AbstractCarinaFormValueListener() {
    }
    public com.talbero.framework.presentation.ui.IFormUiProcessor getFormUiProcessor() {
        return null;
    }
    public com.talbero.framework.presentation.ui.ICarinaWidget getFormWidget(com.talbero.framework.metafields.MetafieldId p0) {
        return null;
    }
    public java.lang.Object getParentWindow() {
        return null;
    }
    protected void safeValueChanged(com.talbero.framework.presentation.ui.event.CarinaFormValueEvent p0) {
        
    }
}

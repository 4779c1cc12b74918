package com.talbero.framework.presentation.ui.event.listener;

/**
 * Stand-in for the host platform's AbstractCarinaEventListener: declares only what the crane module calls.
 */
public abstract class AbstractCarinaEventListener implements com.talbero.framework.presentation.ui.event.listener.ICarinaEventListener {
    public AbstractCarinaEventListener() {
    }
    public AbstractCarinaEventListener(java.lang.String p0) {
    }
    public com.talbero.framework.util.internationalization.PropertyKey getCreatePrefaceDescriptionKey() {
        return null;
    }
    public com.talbero.framework.presentation.ui.ICarinaWidget getFormWidget(com.talbero.framework.metafields.MetafieldId p0) {
        return null;
    }
    protected void safeActionPerformed(com.talbero.framework.presentation.ui.event.CarinaUIEvent p0) {
        
    }
    public void validate() throws com.talbero.framework.util.BizViolation {
        
    }
}

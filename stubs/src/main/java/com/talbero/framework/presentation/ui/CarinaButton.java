package com.talbero.framework.presentation.ui;

/**
 * Stand-in for the host platform's CarinaButton: declares only what the crane module calls.
 */
public class CarinaButton {
    protected CarinaButton() {
    }
    public CarinaButton(com.talbero.framework.util.internationalization.PropertyKey p0, java.lang.Object p1) {
    }
    public void addListener(com.talbero.framework.presentation.ui.event.listener.ICarinaEventListener p0) {
        
    }
    public com.talbero.framework.zk.view.ZButton getAdapterButton() {
        return null;
    }
    public void removeAllListeners() {
        
    }
    public void setEnabled(boolean p0) {
        
    }
    public void setIconId(java.lang.Object p0) {
        
    }
    public void setLabel(java.lang.Object p0) {
        
    }
    public void setLabelPropertyKey(com.talbero.framework.util.internationalization.PropertyKey p0) {
        
    }
}

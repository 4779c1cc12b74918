package com.talbero.framework.presentation.ui.panel;

/**
 * Stand-in for the host platform's DefaultCarinaPanelController: declares only what the crane module calls.
 */
public class DefaultCarinaPanelController {
    public DefaultCarinaPanelController() {
    }
    public java.lang.Object createComponents(java.lang.String p0, java.util.Map<java.lang.String, java.lang.Object> p1) {
        return null;
    }
    public void dispose() {
        
    }
    public java.util.Map<java.lang.String, java.lang.Object> getAttributes() {
        return null;
    }
    public com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils.LocalizableMessage newLocalizableMessage(com.talbero.framework.util.internationalization.PropertyKey p0) {
        return null;
    }
    public com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils.LocalizableMessage newLocalizableMessage(com.talbero.framework.util.internationalization.PropertyKey p0, java.lang.String p1) {
        return null;
    }
}

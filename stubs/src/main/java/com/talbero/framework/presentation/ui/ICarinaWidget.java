package com.talbero.framework.presentation.ui;

/**
 * Stand-in for the host platform's ICarinaWidget: declares only what the crane module calls.
 */
public interface ICarinaWidget {
    void addEventListener(com.talbero.framework.presentation.ui.event.listener.AbstractCarinaEventListener inListener);
    void addFormValueListener(com.talbero.framework.presentation.ui.event.listener.AbstractCarinaFormValueListener inListener);
    java.lang.String getUiValue();
    java.lang.Object getValue();
    boolean isVisible();
    void setAttribute(java.lang.String inName, java.lang.String inValue);
    void setEnabled(boolean inEnabled);
    void setRequired(boolean inRequired);
    void setValue(java.lang.Object inValue);
    void setValue(java.lang.Comparable inValue, boolean inSuppressNotification);
    void setVisible(boolean inVisible);
}

package com.talbero.framework.presentation.ui;

/**
 * Stand-in for the host platform's ICarinaWidget: declares only what the crane module calls.
 */
public interface ICarinaWidget {
    void addEventListener(com.talbero.framework.presentation.ui.event.listener.AbstractCarinaEventListener p0);
    void addFormValueListener(com.talbero.framework.presentation.ui.event.listener.AbstractCarinaFormValueListener p0);
    java.lang.String getUiValue();
    java.lang.Object getValue();
    boolean isVisible();
    void setAttribute(java.lang.String p0, java.lang.String p1);
    void setEnabled(boolean p0);
    void setRequired(boolean p0);
    void setValue(java.lang.Object p0);
    void setValue(java.lang.Comparable p0, boolean p1);
    void setVisible(boolean p0);
}

package com.talbero.framework.presentation.ui;

/**
 * Stand-in for the host platform's ICarinaLovWidget: declares only what the crane module calls.
 */
public interface ICarinaLovWidget {
    void addFormValueListener(com.talbero.framework.presentation.ui.event.listener.AbstractCarinaFormValueListener inListener);
    com.talbero.framework.presentation.metafields.FieldUsage getFieldUsage();
    com.talbero.framework.presentation.lovs.key.LovKey getLovKey();
    java.lang.String getUiValue();
    java.lang.Object getValue();
    void setLovKey(com.talbero.framework.presentation.lovs.key.LovKey inLovKey);
    void setValue(com.talbero.framework.util.AtomizedEnum inValue);
    void setValue(com.talbero.inventory.business.atoms.CraneActivityViewEnum inValue, boolean inSuppressNotification);
}

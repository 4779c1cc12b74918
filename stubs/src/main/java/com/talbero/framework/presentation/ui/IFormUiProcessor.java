package com.talbero.framework.presentation.ui;

/**
 * Stand-in for the host platform's IFormUiProcessor: declares only what the crane module calls.
 */
public interface IFormUiProcessor {
    void clearAndHideMessageWindow();
    void displayStringMessages(java.util.List<java.lang.String> p0);
    void enableComponent(java.lang.String p0, boolean p1);
    void hideWindow(com.talbero.framework.presentation.ui.AbstractTimerEnabledFormController p0);
    void invalidateComponent(java.lang.Object p0);
    void redrawForm();
    void resizeBorderlayoutParent(java.lang.Object p0) throws com.talbero.framework.util.BizViolation;
    void setDefaultButton(com.talbero.framework.presentation.util.UserAction p0);
}

package com.talbero.framework.presentation.ui;

/**
 * Stand-in for the host platform's IFormUiProcessor: declares only what the crane module calls.
 */
public interface IFormUiProcessor {
    void clearAndHideMessageWindow();
    void displayStringMessages(java.util.List<java.lang.String> inMessages);
    void enableComponent(java.lang.String inFieldId, boolean inEnabled);
    void hideWindow(com.talbero.framework.presentation.ui.AbstractTimerEnabledFormController inController);
    void invalidateComponent(java.lang.Object inComponent);
    void redrawForm();
    void resizeBorderlayoutParent(java.lang.Object inComponent) throws com.talbero.framework.util.BizViolation;
    void setDefaultButton(com.talbero.framework.presentation.util.UserAction inAction);
}

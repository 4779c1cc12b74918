package com.talbero.framework.zk.view;

/**
 * Stand-in for the host platform's ZFormButtons: the row of a form's buttons.
 */
public class ZFormButtons extends org.zkoss.zul.Hlayout {
    public ZFormButtons() {
        setSclass("crane-form-buttons");
    }
}

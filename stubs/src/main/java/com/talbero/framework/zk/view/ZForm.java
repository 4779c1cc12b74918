package com.talbero.framework.zk.view;

import org.zkoss.zul.Div;

/**
 * Stand-in for the host platform's ZForm: the component that holds a variform's widgets.
 */
public class ZForm extends Div {
    /**
     * Lays out the form's widgets; the stand-in's form builder has already added them as children.
     */
    public void layoutComponents() {
    }

    public void dispose() {
    }
}

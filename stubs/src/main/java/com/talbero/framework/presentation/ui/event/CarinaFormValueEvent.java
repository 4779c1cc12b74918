package com.talbero.framework.presentation.ui.event;

import com.talbero.framework.presentation.ui.ICarinaWidget;

/**
 * Stand-in for the host platform's CarinaFormValueEvent: a form widget's value has changed.
 */
public class CarinaFormValueEvent {
    private final ICarinaWidget _widget;

    public CarinaFormValueEvent(ICarinaWidget inWidget) {
        _widget = inWidget;
    }

    public ICarinaWidget getWidget() {
        return _widget;
    }
}

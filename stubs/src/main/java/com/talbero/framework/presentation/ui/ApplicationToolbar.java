package com.talbero.framework.presentation.ui;

import com.talbero.framework.zk.view.ZToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host platform's ApplicationToolbar: the buttons of an application's toolbar (bean
 * property "buttons"), shown in a ZToolbar in their order.
 */
public class ApplicationToolbar {
    private List<CarinaToolbarButton> _buttons = new ArrayList<>();

    public void setButtons(List<CarinaToolbarButton> inButtons) {
        _buttons = inButtons;
    }

    public Object getAdapterToolbar() {
        ZToolbar toolbar = new ZToolbar();
        for (CarinaToolbarButton button : _buttons) {
            toolbar.appendChild(button.getAdapterButton());
        }
        return toolbar;
    }
}

package com.talbero.framework.presentation.ui;

import com.talbero.framework.presentation.util.UserAction;
import com.talbero.framework.zk.view.ZFormButtons;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's FormButtonView: a form's buttons by user action, in the order
 * added, shown in its ZFormButtons pane (kept in step with every change).
 */
public class FormButtonView implements java.io.Serializable {
    private final Map<UserAction, CarinaButton> _buttons = new LinkedHashMap<>();
    private final ZFormButtons _pane = new ZFormButtons();

    public void addButton(UserAction inAction, CarinaButton inButton) {
        _buttons.put(inAction, inButton);
        sync();
    }

    /** Adds the button; the second button (a related one, such as a reset) is not shown twice. */
    public void addButton(UserAction inAction, CarinaButton inButton, CarinaButton inRelated) {
        addButton(inAction, inButton);
    }

    public CarinaButton getButton(UserAction inAction) {
        return _buttons.get(inAction);
    }

    public void removeButton(UserAction inAction) {
        _buttons.remove(inAction);
        sync();
    }

    public void removeAllButtons() {
        _buttons.clear();
        sync();
    }

    public ZFormButtons getPane() {
        return _pane;
    }

    private void sync() {
        _pane.getChildren().clear();
        for (CarinaButton button : _buttons.values()) {
            _pane.appendChild(button.getAdapterButton());
        }
    }
}

package com.talbero.framework.presentation.ui.message;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the host platform's ButtonTypes: the buttons of a message dialog.
 */
public class ButtonTypes implements java.io.Serializable {
    public static final ButtonTypes YES_NO = new ButtonTypes("YES_NO", new ButtonType[]{ButtonType.YES, ButtonType.NO});
    public static final ButtonTypes OK = new ButtonTypes("OK", new ButtonType[]{ButtonType.OK});

    private final List<ButtonType> _buttons;

    public ButtonTypes(String inName, ButtonType[] inButtons) {
        _buttons = Arrays.asList(inButtons);
    }

    public List<ButtonType> getButtons() {
        return _buttons;
    }
}

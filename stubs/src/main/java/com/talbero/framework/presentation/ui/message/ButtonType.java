package com.talbero.framework.presentation.ui.message;

import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.util.internationalization.PropertyKey;

/**
 * Stand-in for the host platform's ButtonType: a button of a message dialog, by name, with the key of
 * its label (without a key the name is the label).
 */
public class ButtonType implements java.io.Serializable {
    public static final ButtonType NO = new ButtonType("No", null);
    public static final ButtonType YES = new ButtonType("Yes", null);
    public static final ButtonType OK = new ButtonType("OK", null);

    private final String _name;
    private final PropertyKey _labelKey;

    public ButtonType(String inName, PropertyKey inLabelKey) {
        _name = inName;
        _labelKey = inLabelKey;
    }

    public String getName() {
        return _name;
    }

    public String getLabel() {
        return _labelKey == null ? _name : FrameworkPresentationUtils.getTranslation(_labelKey);
    }
}

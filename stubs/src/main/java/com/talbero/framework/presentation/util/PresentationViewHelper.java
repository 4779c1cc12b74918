package com.talbero.framework.presentation.util;

import com.talbero.framework.presentation.ui.CarinaButton;
import com.talbero.framework.util.internationalization.PropertyKey;

/**
 * Stand-in for the host platform's PresentationViewHelper: makes form buttons. The help button (a
 * question-mark icon) has no help pages to open here.
 */
public class PresentationViewHelper {
    public static CarinaButton createButton(PropertyKey inLabelKey, Object inIconId) {
        return new CarinaButton(inLabelKey, inIconId);
    }

    public static CarinaButton createHelpButton() {
        CarinaButton button = new CarinaButton((String) null);
        button.getAdapterButton().setIconSclass("z-icon-question"); // ZK's own icon font, no image
        button.setEnabled(false);
        return button;
    }
}

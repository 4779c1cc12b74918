/*
 * Toolbar button that disables and hides itself when no crane shift key is stored in the current
 * request context at construction time. It therefore needs an active request context whenever it
 * is instantiated.
 */
package com.talbero.crane.presentation.toolbar;

import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.ui.CarinaToolbarButton;

public class OCRToolbarButton extends CarinaToolbarButton {

    public static final String BEAN_ID = "oCRToolbarButton";

    public OCRToolbarButton() {
        // The attribute is looked up by the string form of the session key enum, so the key must
        // have been stored under that same string.
        CraneShiftKey craneShiftKey = (CraneShiftKey) PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());
        if (craneShiftKey == null){
            this.setEnabled(false);
            this.setVisible(false);
        }
    }

    public static final String CRANE_OCR_ON = "craneOcrOn";
    public static final String CRANE_OCR_OFF = "craneOcrOff";
}

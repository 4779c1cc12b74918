package com.talbero.framework.presentation.form;

import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.presentation.ui.FormController;
import com.talbero.framework.presentation.ui.IDialogCallback;
import com.talbero.framework.presentation.ui.message.MessageDialog;
import com.talbero.framework.util.BizViolation;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's SimpleWidgetValueCollectorController: on submit it hands the form's
 * field changes ("formMetafieldList") to the command's dialog callback (attribute "dialogCallback",
 * or "actionCommand") and closes the dialog, unless the callback put "closeOnSubmit" false.
 */
public class SimpleWidgetValueCollectorController extends FormController {
    @Override
    @SuppressWarnings("unchecked")
    protected void submit() {
        FieldChanges changes;
        try {
            changes = getFieldChanges(true);
        } catch (BizViolation bv) {
            MessageDialog.showMessageDialog(null, bv, null, null);
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("formMetafieldList", changes);
        IDialogCallback<Map<String, Object>> callback = (IDialogCallback<Map<String, Object>>) (getAttribute("dialogCallback") != null
                ? getAttribute("dialogCallback") : getAttribute("actionCommand"));
        if (callback != null) {
            callback.process(data);
        }
        if (!Boolean.FALSE.equals(data.get("closeOnSubmit"))) {
            closeView();
        }
    }
}

package com.talbero.framework.presentation.ui.command;

import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.ui.FormController;
import com.talbero.framework.presentation.ui.message.MessageDialog;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.internationalization.PropertyKey;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's SubmitFormCommand: submits a form. execute takes the form's field
 * changes (validated) and primary key, calls submit (by default the entity is added or updated) and
 * then doAfterSubmit, which shows the errors of the response or closes the form's dialog.
 */
public class SubmitFormCommand implements ISubmitFormCommand {
    private final Map<String, Object> _attributes = new HashMap<>();
    private FormController _formController;

    public SubmitFormCommand() {
    }

    public void execute(Map<String, Object> inAttributes) {
        if (inAttributes != null) {
            _attributes.putAll(inAttributes);
        }
        FieldChanges changes;
        try {
            changes = _formController.getFieldChanges(true);
        } catch (BizViolation bv) {
            MessageDialog.showMessageDialog(null, bv, null, null);
            return;
        }
        Serializable gkey = _formController.processPrimaryKeyForSubmitRequest();
        String entity = _formController.getEntityName();
        BizResponse response = submit(entity, gkey, changes);
        doAfterSubmit(response, entity, gkey, changes);
    }

    public BizResponse submit(String inEntityName, Serializable inEntityGkey, FieldChanges inOutFieldChanges) {
        return FrameworkPresentationUtils.addOrUpdateEntity(inEntityName, (Long) inEntityGkey, inOutFieldChanges);
    }

    public void doAfterSubmit(BizResponse inOutBizResponse, String inEntityName, Serializable inEntityGkey, FieldChanges inOutFieldChanges) {
        if (inOutBizResponse != null && inOutBizResponse.hasError()) {
            handleApplicationError(inOutBizResponse);
        } else {
            _formController.closeView();
        }
    }

    protected void handleApplicationError(BizResponse inBizResponse) {
        MessageDialog.showMessageDialog(inBizResponse, null, null);
    }

    /** The command's attribute, else the form's (such as what the form set while giving its changes). */
    @Override
    public Object getAttribute(String inName) {
        return _attributes.containsKey(inName) || _formController == null ? _attributes.get(inName) : _formController.getAttribute(inName);
    }

    @Override
    public void setAttribute(String inName, Object inValue) {
        _attributes.put(inName, inValue);
    }

    public FormController getFormController() {
        return _formController;
    }

    public void setFormController(FormController inFormController) {
        _formController = inFormController;
    }

    public void setCreateFailedMessage(PropertyKey inKey) {
    }

    public void setCreateSuccessfulMessage(PropertyKey inKey) {
    }

    public void setUpdateFailedMessage(PropertyKey inKey) {
    }

    public void setUpdateSuccessfulMessage(PropertyKey inKey) {
    }
}

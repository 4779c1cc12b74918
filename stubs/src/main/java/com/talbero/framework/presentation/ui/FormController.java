package com.talbero.framework.presentation.ui;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.presentation.metafields.FieldUsage;
import com.talbero.framework.presentation.util.UserAction;
import com.talbero.framework.presentation.variforms.FormAction;
import com.talbero.framework.presentation.variforms.api.Variform;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import org.zkoss.zk.ui.Component;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's FormController: the controller of one variform. It holds the
 * form's widgets by field, its buttons, attributes and values, and the hooks that subclasses
 * override around building, filling and submitting the form.
 */
public class FormController {
    private final Map<String, Object> _attributes = new HashMap<>();
    private final Map<MetafieldId, ICarinaWidget> _widgets = new LinkedHashMap<>();
    private final FormButtonView _formButtonView = new FormButtonView();
    private IFormUiProcessor _formUiProcessor;
    private Variform _variform;
    private Component _parentWindow;
    private FormAction _formAction;
    private Serializable _entityGkey;
    private ValueHolder _values;
    private MetafieldIdList _fieldsToIgnore;

    public boolean initForm() {
        return true;
    }

    protected void configure() {
    }

    protected void configureButtonPane() {
    }

    protected void afterValuesAssigned() {
    }

    public void beforeRender() {
    }

    protected void submit() {
    }

    public void dispose() {
    }

    public void validate() throws BizViolation {
    }

    protected boolean includeField(FieldUsage inFieldUsage) {
        return true;
    }

    public ValueHolder fetchCurrentValues(Serializable inEntityGkey) throws BizViolation {
        return null;
    }

    public void populateData(Serializable inEntityGkey) throws BizViolation {
        _entityGkey = inEntityGkey;
        setValues(fetchCurrentValues(inEntityGkey));
        afterValuesAssigned();
    }

    public void setValues(ValueHolder inValues) {
        _values = inValues;
        if (inValues != null) {
            for (Map.Entry<MetafieldId, ICarinaWidget> entry : _widgets.entrySet()) {
                if (inValues.isFieldPresent(entry.getKey())) {
                    entry.getValue().setValue(inValues.getFieldValue(entry.getKey()));
                }
            }
        }
    }

    public ValueHolder getValues() {
        return _values;
    }

    public FieldChanges getFieldChanges(boolean inValidate) throws BizViolation {
        if (inValidate) {
            validate();
        }
        FieldChanges changes = new FieldChanges();
        for (Map.Entry<MetafieldId, ICarinaWidget> entry : _widgets.entrySet()) {
            if (_fieldsToIgnore == null || !_fieldsToIgnore.contains(entry.getKey())) {
                changes.setFieldChange(entry.getKey(), entry.getValue().getValue());
            }
        }
        return changes;
    }

    protected ValueHolder getCurrentValuesFromFormWidgets() {
        com.talbero.framework.util.ValueObject vo = new com.talbero.framework.util.ValueObject();
        for (Map.Entry<MetafieldId, ICarinaWidget> entry : _widgets.entrySet()) {
            vo.setFieldValue(entry.getKey(), entry.getValue().getValue());
        }
        return vo;
    }

    public MetafieldIdList getFieldsToIgnore() {
        return _fieldsToIgnore;
    }

    public void setFieldsToIgnore(MetafieldIdList inFieldsToIgnore) {
        _fieldsToIgnore = inFieldsToIgnore;
    }

    public void setWidgetValue(ICarinaWidget inWidget, String inValue) {
        inWidget.setValue(inValue);
    }

    public ICarinaWidget getFormWidget(MetafieldId inField) {
        return _widgets.get(inField);
    }

    public void addFormWidget(MetafieldId inField, ICarinaWidget inWidget) {
        _widgets.put(inField, inWidget);
    }

    public FormButtonView getFormButtonView() {
        return _formButtonView;
    }

    public CarinaButton getButton(UserAction inAction) {
        return _formButtonView.getButton(inAction);
    }

    public IFormUiProcessor getFormUiProcessor() {
        return _formUiProcessor;
    }

    public void setFormUiProcessor(IFormUiProcessor inFormUiProcessor) {
        _formUiProcessor = inFormUiProcessor;
    }

    public Variform getVariform() {
        return _variform;
    }

    public void setVariform(Variform inVariform) {
        _variform = inVariform;
    }

    public Component getParentWindow() {
        return _parentWindow;
    }

    public void setParentWindow(Component inParentWindow) {
        _parentWindow = inParentWindow;
    }

    public FormAction getFormAction() {
        return _formAction;
    }

    public Serializable getEntityGkey() {
        return _entityGkey;
    }

    public Serializable processPrimaryKeyForSubmitRequest() {
        return _entityGkey;
    }

    public Object getAttribute(String inName) {
        return _attributes.get(inName);
    }

    public void setAttribute(String inName, Object inValue) {
        _attributes.put(inName, inValue);
        if ("formAction".equals(inName)) {
            _formAction = (FormAction) inValue;
        }
    }
}

package com.talbero.framework.presentation.ui;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.metafields.FieldUsage;
import com.talbero.framework.presentation.metafields.FieldUsageImp;
import com.talbero.framework.presentation.ui.command.SubmitFormCommand;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaEventListener;
import com.talbero.framework.presentation.ui.event.CarinaUIEvent;
import com.talbero.framework.presentation.ui.message.MessageDialog;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.presentation.util.UserAction;
import com.talbero.framework.presentation.variforms.FormAction;
import com.talbero.framework.presentation.variforms.api.Variform;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.PropertyKeyFactory;
import com.talbero.framework.zk.view.ZForm;

import org.jdom.Element;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Column;
import org.zkoss.zul.Columns;
import org.zkoss.zul.Div;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Row;
import org.zkoss.zul.Rows;
import org.zkoss.zul.Window;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host platform's FormController: the controller of one form variform. It holds the
 * form's widgets by field, its buttons, attributes and values, and calls the hooks that subclasses
 * override while it builds the form (initForm, configureField, configureButtonPane, configure,
 * populateData with the first key of the attribute "source" or, without one, afterValuesAssigned,
 * beforeRender) and when Execute is pressed (submit: the definition's
 * "submitCommand", a SubmitFormCommand, if any). The form is a title bar, a ZForm holding a grid
 * with two fields a row, and the button pane.
 */
public class FormController implements java.io.Serializable {
    private final Map<String, Object> _attributes = new HashMap<>();
    private final Map<MetafieldId, ICarinaWidget> _widgets = new LinkedHashMap<>();
    private final FormButtonView _formButtonView = new FormButtonView();
    private IFormUiProcessor _formUiProcessor = new FormUiProcessor();
    private Variform _variform;
    private Component _parentWindow;
    private FormAction _formAction;
    private Serializable _entityGkey;
    private ValueHolder _values;
    private MetafieldIdList _fieldsToIgnore;
    private final Label _messages = new Label();
    private static final PropertyKey REQUIRED_FIELD = PropertyKeyFactory.valueOf("framework.error.REQUIRED_FIELD");

    public boolean initForm() {
        return true;
    }

    protected FieldUsage configureField(FieldUsage inFieldUsage) {
        return inFieldUsage;
    }

    protected void configure() {
    }

    protected void configureButtonPane() {
    }

    protected void afterValuesAssigned() {
    }

    public void beforeRender() {
    }

    /**
     * Runs the variform's submit command, if it has one.
     */
    protected void submit() {
        String commandClass = _variform.get("submitCommand");
        if (commandClass != null) {
            SubmitFormCommand command = (SubmitFormCommand) _variform.newInstance("submitCommand", null);
            command.setFormController(this);
            command.execute(_attributes);
        }
    }

    public void dispose() {
    }

    /**
     * Checks that each shown required field (required="true" in the definition, or set so by the
     * controller) has a value; the empty ones are reported together, by their labels.
     */
    public void validate() throws BizViolation {
        BizViolation violation = null;
        for (ICarinaWidget field : _widgets.values()) {
            if (!(field instanceof CarinaLovWidget)) {
                continue;
            }
            CarinaLovWidget widget = (CarinaLovWidget) field;
            Object required = ((Component) widget.getComponent()).getAttribute("required");
            boolean isRequired = required == null ? "true".equals(widget.getFieldUsage().getAttribute("required")) : Boolean.TRUE.equals(required);
            if (isRequired && widget.isVisible() && widget.getValue() == null) {
                Object label = widget.getFieldUsage().getAttribute("label");
                BizViolation bv = BizViolation.create(REQUIRED_FIELD, null, label == null ? widget.getFieldUsage().getMetafieldId().getFieldId() : label);
                violation = violation == null ? bv : violation.appendToChain(bv);
            }
        }
        if (violation != null) {
            throw violation;
        }
    }

    protected boolean includeField(FieldUsage inFieldUsage) {
        return true;
    }

    /**
     * The values of the form's fields for the entity of the variform ("entity" of the definition, or
     * the attribute "entityname"); null when there is no entity.
     */
    public ValueHolder fetchCurrentValues(Serializable inEntityGkey) throws BizViolation {
        String entity = getEntityName();
        if (entity == null || inEntityGkey == null) {
            return null;
        }
        MetafieldIdList fields = new MetafieldIdList();
        for (MetafieldId field : _widgets.keySet()) {
            fields.add(field);
        }
        return FrameworkPresentationUtils.getEntityFieldValues(entity, inEntityGkey, fields, false);
    }

    public String getEntityName() {
        Object entity = _attributes.get("entityname");
        return entity != null ? entity.toString() : _variform == null ? null : _variform.get("entity");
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

    /**
     * The changes of the form: each field whose value differs from the value it was given; those of
     * the fields to ignore go to the attribute "ignoredFieldChanges" instead.
     */
    public FieldChanges getFieldChanges(boolean inValidate) throws BizViolation {
        if (inValidate) {
            validate();
        }
        FieldChanges changes = new FieldChanges();
        FieldChanges ignored = new FieldChanges();
        for (Map.Entry<MetafieldId, ICarinaWidget> entry : _widgets.entrySet()) {
            MetafieldId field = entry.getKey();
            Object prior = _values != null && _values.isFieldPresent(field) ? _values.getFieldValue(field) : null;
            Object value = entry.getValue().getValue();
            if (!java.util.Objects.equals(value, prior)) {
                (_fieldsToIgnore != null && _fieldsToIgnore.contains(field) ? ignored : changes)
                        .setFieldChange(new com.talbero.framework.portal.FieldChange(field, prior, value));
            }
        }
        if (_fieldsToIgnore != null) {
            setAttribute("ignoredFieldChanges", ignored);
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

    public void setAttribute(String inName, boolean inValue) {
        setAttribute(inName, (Object) inValue);
    }

    /**
     * Builds the form of the variform under the parent, with the command's attributes, and returns its
     * ZForm; null when initForm refuses.
     */
    public Component createComponents(Variform inVariform, VariformUiCommand inCommand, Component inParent) {
        _variform = inVariform;
        for (Map.Entry<String, Object> attribute : inCommand.getAttributes().entrySet()) {
            setAttribute(attribute.getKey(), attribute.getValue());
        }
        Component parent = inParent == null ? new Div() : inParent;
        _parentWindow = parent;
        if (!initForm()) {
            return null;
        }
        ZForm form = new ZForm();
        Grid grid = new Grid();
        grid.setParent(form);
        Columns columns = new Columns();
        columns.setParent(grid);
        for (int i = 0; i < 4; i++) {
            new Column().setParent(columns);
        }
        Rows rows = new Rows();
        rows.setParent(grid);
        Row row = null;
        for (Object field : inVariform.getElement().getChildren("field")) {
            FieldUsage usage = configureField(new FieldUsageImp((Element) field));
            if (!includeField(usage)) {
                continue;
            }
            CarinaLovWidget widget = VariformLaunchWidget.isLaunch(usage) ? new VariformLaunchWidget(usage) : new CarinaLovWidget(usage);
            addFormWidget(usage.getMetafieldId(), widget);
            if (row == null || row.getChildren().size() == 4) {
                row = new Row();
                row.setParent(rows);
            }
            Object label = usage.getAttribute("label");
            new Label(label == null ? usage.getMetafieldId().getFieldId() : label.toString()).setParent(row);
            row.appendChild((Component) widget.getComponent());
        }
        if (_attributes.get("parent") == null) {
            addDefaultButtons();
        }
        configureButtonPane();
        configure();
        Object source = _attributes.get("source");
        if (source instanceof List && !((List<?>) source).isEmpty()) {
            try {
                populateData((Serializable) ((List<?>) source).get(0));
            } catch (BizViolation bv) {
                MessageDialog.showMessageDialog(null, bv, null, null);
            }
        } else {
            afterValuesAssigned(); // a form without a source starts from its default values
        }
        beforeRender();
        Hbox title = new Hbox();
        title.setSclass("crane-form-title");
        if (inVariform.get("title") != null && !(inParent instanceof Window)) {
            new Label(inVariform.get("title")).setParent(title);
        }
        parent.appendChild(title);
        parent.appendChild(form);
        parent.appendChild(_formButtonView.getPane());
        _messages.setSclass("crane-message-error");
        _messages.setMultiline(true);
        parent.appendChild(_messages);
        return form;
    }

    /**
     * The buttons of a form opened on its own (not inside a panel): Execute (submit) and, unless the
     * attribute "removeCancelButton" is true, Cancel (closes the form).
     */
    private void addDefaultButtons() {
        CarinaButton execute = new CarinaButton(_variform.get("submitLabel") == null ? "Submit" : _variform.get("submitLabel"));
        execute.addListener(new AbstractCarinaEventListener() {
            @Override
            protected void safeActionPerformed(CarinaUIEvent inEvent) {
                submit();
            }
        });
        _formButtonView.addButton(FrameworkUserActions.EXECUTE, execute);
        if (!"true".equals(String.valueOf(_attributes.get("removeCancelButton")))) {
            CarinaButton cancel = new CarinaButton("Cancel");
            addCancelButtonListener(cancel);
            _formButtonView.addButton(FrameworkUserActions.CANCEL, cancel);
        }
    }

    public void addCancelButtonListener(CarinaButton inButton) {
        inButton.addListener(new AbstractCarinaEventListener() {
            @Override
            protected void safeActionPerformed(CarinaUIEvent inEvent) {
                handleCancelEvent();
            }
        });
    }

    public void handleCancelEvent() {
        closeView();
    }

    /**
     * Closes the form's dialog; a form in a tab stays.
     */
    public void closeView() {
        if (_parentWindow instanceof Window && _parentWindow.getParent() == null) {
            Events.sendEvent(new Event(Events.ON_CLOSE, _parentWindow));
        }
    }

    /**
     * The form's own IFormUiProcessor: messages in a label under the buttons, the default button on
     * Enter, and redraws of the form's components.
     */
    private final class FormUiProcessor implements IFormUiProcessor {
        @Override
        public void clearAndHideMessageWindow() {
            _messages.setValue(null);
        }

        @Override
        public void displayStringMessages(List<String> inMessages) {
            _messages.setValue(String.join("\n", inMessages));
        }

        @Override
        public void enableComponent(String inFieldId, boolean inEnabled) {
            ICarinaWidget widget = getFormWidget(com.talbero.framework.metafields.MetafieldIdFactory.valueOf(inFieldId));
            if (widget != null) {
                widget.setEnabled(inEnabled);
            }
        }

        @Override
        public void hideWindow(AbstractTimerEnabledFormController inController) {
            inController.closeView();
        }

        @Override
        public void invalidateComponent(Object inComponent) {
            if (inComponent instanceof Component) {
                ((Component) inComponent).invalidate();
            }
        }

        @Override
        public void redrawForm() {
            if (_parentWindow != null) {
                _parentWindow.invalidate();
            }
        }

        @Override
        public void resizeBorderlayoutParent(Object inComponent) {
        }

        @Override
        public void setDefaultButton(UserAction inAction) {
            if (_parentWindow != null) {
                _parentWindow.addEventListener(Events.ON_OK, inEvent -> {
                    CarinaButton button = getButton(inAction);
                    if (button != null && !button.getAdapterButton().isDisabled()) {
                        Events.sendEvent(new Event(Events.ON_CLICK, button.getAdapterButton()));
                    }
                });
            }
        }
    }
}

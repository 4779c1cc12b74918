package com.talbero.framework.presentation.ui;

import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.metafields.FieldUsage;
import com.talbero.framework.presentation.ui.event.CarinaFormValueEvent;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaEventListener;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaFormValueListener;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Button;
import org.zkoss.zul.Label;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host platform's variform launch widget: the widget of a form field with
 * widget="launch" and variform="ID", and of a launchable message in a MessageDialog. It shows its
 * value as a link-styled button (the field's label while it has no value; a message's text); the code
 * sets its value and enables or disables it. A click opens the named variform with the launch attributes and the
 * attribute "parentWidget" set to this widget, whose converted value is the widget's value.
 */
public class VariformLaunchWidget implements ICarinaWidget, IAdapterWidget {
    private final Button _button = new Button();
    private final List<AbstractCarinaFormValueListener> _valueListeners = new ArrayList<>();
    private final String _text;
    private final boolean _showsValue;
    private Object _value;

    public VariformLaunchWidget(FieldUsage inFieldUsage) {
        this((String) inFieldUsage.getAttribute("variform"), null, (String) inFieldUsage.getAttribute("label"), true);
    }

    /**
     * A widget that opens the variform with the attributes; it shows its value, or the text while it
     * has none, or only the text (inShowsValue false).
     */
    public VariformLaunchWidget(String inVariformId, Map<String, Object> inAttributes, String inText, boolean inShowsValue) {
        _text = inText;
        _showsValue = inShowsValue;
        _button.setSclass("variformLaunchLink");
        _button.setLabel(inText);
        _button.addEventListener(Events.ON_CLICK, inEvent -> {
            VariformUiCommand command = new VariformUiCommand(inVariformId);
            Map<String, Object> attributes = inAttributes == null ? new HashMap<>() : new HashMap<>(inAttributes);
            attributes.put("parentWidget", this);
            command.execute(attributes);
        });
    }

    /** Whether the field is shown by this widget (widget="launch"). */
    public static boolean isLaunch(FieldUsage inFieldUsage) {
        return "launch".equals(inFieldUsage.getAttribute("widget"));
    }

    public Component getComponent() {
        return _button;
    }

    @Override
    public Object getConvertedValue() {
        return _value;
    }

    @Override
    public Object getValue() {
        return _value;
    }

    @Override
    public String getUiValue() {
        return _value == null ? null : CarinaLovWidget.display(_value);
    }

    @Override
    public void setValue(Object inValue) {
        setValue(inValue, false);
    }

    @Override
    public void setValue(Comparable inValue, boolean inSuppressNotification) {
        setValue((Object) inValue, inSuppressNotification);
    }

    private void setValue(Object inValue, boolean inSuppressNotification) {
        _value = inValue;
        _button.setLabel(inValue == null || !_showsValue ? _text : CarinaLovWidget.display(inValue));
        if (!inSuppressNotification) {
            for (AbstractCarinaFormValueListener listener : new ArrayList<>(_valueListeners)) {
                listener.valueChanged(new CarinaFormValueEvent(this));
            }
        }
    }

    @Override
    public void setEnabled(boolean inEnabled) {
        _button.setDisabled(!inEnabled);
    }

    @Override
    public void addEventListener(AbstractCarinaEventListener inListener) {
        _button.addEventListener(Events.ON_CLICK, inListener);
    }

    @Override
    public void addFormValueListener(AbstractCarinaFormValueListener inListener) {
        _valueListeners.add(inListener);
    }

    @Override
    public boolean isVisible() {
        return _button.isVisible();
    }

    @Override
    public void setVisible(boolean inVisible) {
        _button.setVisible(inVisible);
        if (_button.getPreviousSibling() instanceof Label) {
            _button.getPreviousSibling().setVisible(inVisible);
        }
    }

    @Override
    public void setAttribute(String inName, String inValue) {
        if ("cssClass".equals(inName)) {
            _button.setSclass(inValue);
        } else {
            _button.setAttribute(inName, inValue);
        }
    }

    @Override
    public void setRequired(boolean inRequired) {
        _button.setAttribute("required", inRequired);
    }
}

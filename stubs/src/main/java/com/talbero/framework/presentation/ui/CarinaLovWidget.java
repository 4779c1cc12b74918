/*
 * Builds one ZK component per field and keeps the field's value in that component: getValue reads
 * it back by component type and turns empty text into null, while any other component, such as a
 * Label, falls back to the last assigned value. Every setValue overload goes through assign and
 * then, unless suppressed, postValueChanged. Inside a ZK execution that posts the private
 * onFormValueChanged event, whose listener both constructors register, so the value listeners see
 * the new value after the current event; outside one they run at once. setLovKey refills a popup
 * list from entries read as value then label, using the value's text when the label is null, and
 * clears the held value. assign selects an item whose value equals the new one or has the same
 * text; when several match, the last one wins.
 */
package com.talbero.framework.presentation.ui;

import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.lovs.Lov;
import com.talbero.framework.presentation.lovs.LovFactory;
import com.talbero.framework.presentation.lovs.key.LovKey;
import com.talbero.framework.presentation.lovs.key.LovKeyFactory;
import com.talbero.framework.presentation.metafields.FieldUsage;
import com.talbero.framework.presentation.ui.event.CarinaFormValueEvent;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaEventListener;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaFormValueListener;
import com.talbero.framework.util.AtomizedEnum;
import com.talbero.framework.util.internationalization.PropertyKeyFactory;
import com.talbero.framework.zk.view.ZPopupLov;
import com.talbero.inventory.business.atoms.CraneActivityViewEnum;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Comboitem;
import org.zkoss.zul.Datebox;
import org.zkoss.zul.Longbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Textbox;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the host platform's form widgets: the widget of one form field, a plain ZK component
 * chosen by the field's definition: a ZPopupLov for a field with a list of values (attribute "lov",
 * asked of the LovFactory bean named before the key's first dot), a Checkbox (widget="check"), a
 * Datebox (widget="date"), a Longbox (widget="long"), a Label (widget="label" or display="VIEW_ONLY"),
 * otherwise a Textbox. Value changes go to the form
 * value listeners (a value set by the code too, once the current event is done, unless the caller
 * suppresses it); clicks to the event listeners.
 */
public class CarinaLovWidget implements ICarinaLovWidget, ICarinaWidget, IAdapterWidget {
    private static final String ON_FORM_VALUE = "onFormValueChanged";
    private final FieldUsage _fieldUsage;
    private final HtmlBasedComponent _component;
    private final List<AbstractCarinaFormValueListener> _valueListeners = new ArrayList<>();
    private LovKey _lovKey;
    private Object _value;

    public CarinaLovWidget(FieldUsage inFieldUsage) {
        _fieldUsage = inFieldUsage;
        String lov = (String) inFieldUsage.getAttribute("lov");
        String widget = (String) inFieldUsage.getAttribute("widget");
        if (lov != null) {
            ZPopupLov combo = new ZPopupLov();
            combo.setReadonly(true);
            _component = combo;
            setLovKey(LovKeyFactory.valueOf(lov));
            combo.addEventListener(Events.ON_SELECT, inEvent -> fireValueChanged());
        } else if ("check".equals(widget)) {
            _component = new Checkbox();
            _component.addEventListener(Events.ON_CHECK, inEvent -> fireValueChanged());
        } else if ("date".equals(widget)) {
            _component = new Datebox();
            ((Datebox) _component).setFormat("yyyy-MM-dd HH:mm");
            _component.addEventListener(Events.ON_CHANGE, inEvent -> fireValueChanged());
        } else if ("long".equals(widget)) {
            _component = new Longbox();
            _component.addEventListener(Events.ON_CHANGE, inEvent -> fireValueChanged());
        } else if ("label".equals(widget) || inFieldUsage.isViewOnly()) {
            _component = new Label();
        } else {
            _component = new Textbox();
            _component.addEventListener(Events.ON_CHANGE, inEvent -> fireValueChanged());
        }
        _component.setHflex("1");
        _component.addEventListener(ON_FORM_VALUE, inEvent -> fireValueChanged());
    }

    /** A widget of the field shown by the given component (a subclass's own kind of widget). */
    protected CarinaLovWidget(FieldUsage inFieldUsage, HtmlBasedComponent inComponent) {
        _fieldUsage = inFieldUsage;
        _component = inComponent;
        _component.addEventListener(ON_FORM_VALUE, inEvent -> fireValueChanged());
    }

    public Object getComponent() {
        return _component;
    }

    @Override
    public FieldUsage getFieldUsage() {
        return _fieldUsage;
    }

    @Override
    public LovKey getLovKey() {
        return _lovKey;
    }

    /**
     * Sets the key and (re)loads the list of values from its factory.
     */
    @Override
    public void setLovKey(LovKey inLovKey) {
        _lovKey = inLovKey;
        if (!(_component instanceof ZPopupLov)) {
            return;
        }
        ZPopupLov combo = (ZPopupLov) _component;
        combo.getItems().clear();
        combo.setValue(null);
        LovFactory factory = (LovFactory) PortalApplicationContext.getBean(inLovKey.getName().split("\\.")[0]);
        Lov lov = factory.fetchLov(inLovKey, PresentationContextUtils.getRequestContext());
        if (lov != null) {
            for (Object[] entry : lov.getEntries()) {
                combo.appendItem(entry[1] == null ? String.valueOf(entry[0]) : (String) entry[1]).setValue(entry[0]);
            }
        }
        if (combo.getItemCount() == 0 && inLovKey.getParameterMap() != null && inLovKey.getParameterMap().get("emptyLovMessage") != null) {
            combo.setPlaceholder((String) inLovKey.getParameterMap().get("emptyLovMessage"));
        }
        _value = null;
    }

    @Override
    public Object getValue() {
        if (_component instanceof ZPopupLov) {
            Comboitem item = ((ZPopupLov) _component).getSelectedItem();
            return item == null ? null : item.getValue();
        }
        if (_component instanceof Checkbox) {
            return ((Checkbox) _component).isChecked();
        }
        if (_component instanceof Datebox) {
            return ((Datebox) _component).getValue();
        }
        if (_component instanceof Longbox) {
            return ((Longbox) _component).getValue();
        }
        if (_component instanceof Textbox) {
            String text = ((Textbox) _component).getValue();
            return text == null || text.isEmpty() ? null : text;
        }
        return _value;
    }

    @Override
    public Object getConvertedValue() {
        return getValue();
    }

    @Override
    public String getUiValue() {
        if (_component instanceof ZPopupLov) {
            Comboitem item = ((ZPopupLov) _component).getSelectedItem();
            return item == null ? null : item.getLabel();
        }
        Object value = getValue();
        return value == null ? null : display(value);
    }

    @Override
    public void setValue(Object inValue) {
        setValue(inValue, false);
    }

    protected void assign(Object inValue) {
        _value = inValue;
        if (_component instanceof ZPopupLov) {
            ZPopupLov combo = (ZPopupLov) _component;
            combo.setSelectedItem(null);
            for (Comboitem item : combo.getItems()) {
                Object value = item.getValue();
                if (value != null && (value.equals(inValue) || value.toString().equals(String.valueOf(inValue)))) {
                    combo.setSelectedItem(item);
                }
            }
        } else if (_component instanceof Checkbox) {
            ((Checkbox) _component).setChecked(Boolean.TRUE.equals(inValue) || "true".equals(inValue));
        } else if (_component instanceof Datebox) {
            ((Datebox) _component).setValue(inValue instanceof Date ? (Date) inValue : null);
        } else if (_component instanceof Longbox) {
            ((Longbox) _component).setValue(inValue instanceof Number ? ((Number) inValue).longValue() : null);
        } else if (_component instanceof Textbox) {
            ((Textbox) _component).setValue(inValue == null ? null : display(inValue));
        } else if (_component instanceof Label) {
            ((Label) _component).setValue(inValue == null ? "" : display(inValue));
        }
    }

    public void setValue(String inValue) {
        setValue((Object) inValue);
    }

    @Override
    public void setValue(AtomizedEnum inValue) {
        setValue((Object) inValue);
    }

    @Override
    public void setValue(Comparable inValue, boolean inSuppressNotification) {
        setValue((Object) inValue, inSuppressNotification);
    }

    @Override
    public void setValue(CraneActivityViewEnum inValue, boolean inSuppressNotification) {
        setValue((Object) inValue, inSuppressNotification);
    }

    private void setValue(Object inValue, boolean inSuppressNotification) {
        assign(inValue);
        if (!inSuppressNotification) {
            postValueChanged();
        }
    }

    @Override
    public void addFormValueListener(AbstractCarinaFormValueListener inListener) {
        _valueListeners.add(inListener);
    }

    @Override
    public void addEventListener(AbstractCarinaEventListener inListener) {
        _component.addEventListener(Events.ON_CLICK, inListener);
    }

    @Override
    public boolean isVisible() {
        return _component.isVisible();
    }

    @Override
    public void setVisible(boolean inVisible) {
        _component.setVisible(inVisible);
        if (_component.getPreviousSibling() instanceof Label) {
            _component.getPreviousSibling().setVisible(inVisible);
        }
    }

    @Override
    public void setAttribute(String inName, String inValue) {
        if ("cssClass".equals(inName)) {
            _component.setSclass(inValue);
        } else {
            _component.setAttribute(inName, inValue);
        }
    }

    @Override
    public void setEnabled(boolean inEnabled) {
        if (_component instanceof org.zkoss.zk.ui.ext.Disable) {
            ((org.zkoss.zk.ui.ext.Disable) _component).setDisabled(!inEnabled);
        }
    }

    @Override
    public void setRequired(boolean inRequired) {
        _component.setAttribute("required", inRequired);
    }

    /** Tells the value listeners after the current event (at once outside a ZK request). */
    private void postValueChanged() {
        if (Executions.getCurrent() == null) {
            fireValueChanged();
        } else {
            Events.postEvent(ON_FORM_VALUE, _component, null);
        }
    }

    private void fireValueChanged() {
        for (AbstractCarinaFormValueListener listener : new ArrayList<>(_valueListeners)) {
            listener.valueChanged(new CarinaFormValueEvent(this));
        }
    }

    /** A value as text: an atomized enum by its translated description, a date by its time. */
    static String display(Object inValue) {
        if (inValue instanceof AtomizedEnum) {
            AtomizedEnum atom = (AtomizedEnum) inValue;
            String text = FrameworkPresentationUtils.getTranslation(PropertyKeyFactory.valueOf(atom.getDescriptionPropertyKey()));
            return text == null ? atom.getKey() : text;
        }
        if (inValue instanceof Date) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format((Date) inValue);
        }
        return String.valueOf(inValue);
    }
}

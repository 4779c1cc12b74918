package com.talbero.framework.portal;

import com.talbero.framework.metafields.MetafieldId;

/**
 * Stand-in for the host platform's FieldChange: the new (and prior) value of one field.
 */
public class FieldChange implements java.io.Serializable {
    private MetafieldId _field;
    private Object _priorValue;
    private Object _newValue;

    protected FieldChange() {
    }

    public FieldChange(MetafieldId inField, Object inPriorValue, Object inNewValue) {
        _field = inField;
        _priorValue = inPriorValue;
        _newValue = inNewValue;
    }

    public MetafieldId getMetafieldId() {
        return _field;
    }

    public Object getNewValue() {
        return _newValue;
    }

    public Object getPriorValue() {
        return _priorValue;
    }

    @Override
    public String toString() {
        return _field + "=" + _newValue;
    }
}

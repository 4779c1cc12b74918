package com.talbero.framework.presentation.lovs.value;

/**
 * Stand-in for the host platform's LocalizedLovValue: an entry of a list of values, the label shown
 * and the value it stands for.
 */
public class LocalizedLovValue implements java.io.Serializable {
    private String _label;
    private Object _value;

    protected LocalizedLovValue() {
    }

    public LocalizedLovValue(String inLabel, Object inValue) {
        _label = inLabel;
        _value = inValue;
    }

    public String getLabel() {
        return _label;
    }

    public Object getValue() {
        return _value;
    }
}

package com.talbero.framework.util;

import com.talbero.framework.metafields.MetafieldId;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's ValueMap: field values by field id, in the order they were set.
 */
public class ValueMap implements java.io.Serializable {
    protected final Map<MetafieldId, Object> _values = new LinkedHashMap<>();

    public Object getFieldValue(MetafieldId inField) {
        return _values.get(inField);
    }

    public void setFieldValue(MetafieldId inField, Object inValue) {
        _values.put(inField, inValue);
    }
}

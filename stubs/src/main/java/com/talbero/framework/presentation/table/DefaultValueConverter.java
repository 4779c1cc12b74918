package com.talbero.framework.presentation.table;

/**
 * Stand-in for the host platform's DefaultValueConverter: declares only what the crane module calls.
 */
public class DefaultValueConverter {
    public DefaultValueConverter() {
    }
    public java.lang.Object convert(java.lang.Object p0, com.talbero.framework.metafields.MetafieldId p1, com.talbero.framework.util.ValueHolder p2) {
        return null;
    }
}

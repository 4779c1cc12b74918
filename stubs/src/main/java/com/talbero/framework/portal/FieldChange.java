package com.talbero.framework.portal;

/**
 * Stand-in for the host platform's FieldChange: declares only what the crane module calls.
 */
public class FieldChange {
    protected FieldChange() {
    }
    public FieldChange(com.talbero.framework.metafields.MetafieldId p0, java.lang.Object p1, java.lang.Object p2) {
    }
    public java.lang.Object getNewValue() {
        return null;
    }
    public java.lang.Object getPriorValue() {
        return null;
    }
}

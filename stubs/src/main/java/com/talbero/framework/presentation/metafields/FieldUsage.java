package com.talbero.framework.presentation.metafields;

/**
 * Stand-in for the host platform's FieldUsage: declares only what the crane module calls.
 */
public class FieldUsage {
    public java.lang.Object getAttribute(java.lang.String p0) {
        return null;
    }
    public com.talbero.framework.metafields.MetafieldId getMetafieldId() {
        return null;
    }
}

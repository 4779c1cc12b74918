package com.talbero.framework.metafields;

/**
 * Stand-in for the host platform's MetafieldId: the id of a field of an entity or a form. Instances
 * come from MetafieldIdFactory, one per id, so they may be compared by identity.
 */
public class MetafieldId implements java.io.Serializable {
    public static final MetafieldId PRIMARY_KEY = MetafieldIdFactory.valueOf("gkey");

    private final String _fieldId;

    MetafieldId(String inFieldId) {
        _fieldId = inFieldId;
    }

    public String getFieldId() {
        return _fieldId;
    }

    @Override
    public String toString() {
        return _fieldId;
    }
}

package com.talbero.framework.portal;

/**
 * Stand-in for the host platform's CrudOperation: field changes for the entities of the given keys.
 */
public class CrudOperation {
    private FieldChanges _fieldChanges;
    private java.io.Serializable[] _gkeys;

    protected CrudOperation() {
    }
    public CrudOperation(java.lang.Object p0, int p1, java.lang.String p2, com.talbero.framework.portal.FieldChanges p3, java.io.Serializable[] p4) {
        _fieldChanges = p3;
        _gkeys = p4;
    }
    public FieldChanges getFieldChanges() {
        return _fieldChanges;
    }
    public java.io.Serializable[] getGkeys() {
        return _gkeys;
    }
}

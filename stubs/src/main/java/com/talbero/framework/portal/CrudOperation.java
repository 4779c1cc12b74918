package com.talbero.framework.portal;

/**
 * Stand-in for the host platform's CrudOperation: field changes for the entities of the given keys.
 */
public class CrudOperation {
    private FieldChanges _fieldChanges;
    private java.io.Serializable[] _gkeys;

    protected CrudOperation() {
    }
    public CrudOperation(java.lang.Object p0, int p1, java.lang.String p2, com.talbero.framework.portal.FieldChanges inFieldChanges, java.io.Serializable[] inGkeys) {
        _fieldChanges = inFieldChanges;
        _gkeys = inGkeys;
    }
    public FieldChanges getFieldChanges() {
        return _fieldChanges;
    }
    public java.io.Serializable[] getGkeys() {
        return _gkeys;
    }
}

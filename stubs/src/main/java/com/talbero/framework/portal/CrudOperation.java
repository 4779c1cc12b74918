package com.talbero.framework.portal;

/**
 * Stand-in for the host platform's CrudOperation: declares only what the crane module calls.
 */
public class CrudOperation {
    protected CrudOperation() {
    }
    public CrudOperation(java.lang.Object p0, int p1, java.lang.String p2, com.talbero.framework.portal.FieldChanges p3, java.io.Serializable[] p4) {
    }
}

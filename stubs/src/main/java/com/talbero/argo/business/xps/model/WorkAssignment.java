package com.talbero.argo.business.xps.model;

/**
 * Stand-in for the host platform's WorkAssignment: declares only what the crane module calls.
 */
public class WorkAssignment {
    public static com.talbero.argo.business.xps.model.WorkAssignment create(com.talbero.argo.business.xps.model.Che p0) {
        return null;
    }
    public java.lang.Object getPrimaryKey() {
        return null;
    }
    public com.talbero.argo.business.xps.model.Che getWorkassignmentChe() {
        return null;
    }
}

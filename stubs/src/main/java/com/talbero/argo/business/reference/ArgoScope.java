package com.talbero.argo.business.reference;

/**
 * Stand-in for the host platform's ArgoScope: declares only what the crane module calls.
 */
public class ArgoScope {
    public static final com.talbero.argo.business.reference.ArgoScope FACILITY = new ArgoScope();
    public static final com.talbero.argo.business.reference.ArgoScope YARD = new ArgoScope();
    public int intValue() {
        return 0;
    }
    public java.lang.Object longValue() {
        return null;
    }
}

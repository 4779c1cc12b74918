package com.talbero.argo.business.reference;

/**
 * Stand-in for the host platform's ArgoScope: declares only what the crane module calls.
 */
public class ArgoScope {
    public static final com.talbero.argo.business.reference.ArgoScope FACILITY = new ArgoScope(3);
    public static final com.talbero.argo.business.reference.ArgoScope YARD = new ArgoScope(4);
    /** The scope level: 3 facility, 4 yard. */
    private final int _level;
    private ArgoScope(int inLevel) {
        _level = inLevel;
    }
    public int intValue() {
        return _level;
    }
    public java.lang.Object longValue() {
        return (long) _level;
    }
}

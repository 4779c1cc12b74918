package com.talbero.argo.business.model;

/**
 * Stand-in for the host platform's Facility: declares only what the crane module calls.
 */
public class Facility {
    public com.talbero.argo.business.model.Complex getFcyComplex() {
        return null;
    }
    public long getFcyGkey() {
        return 0L;
    }
}

package com.talbero.argo.business.model;

/**
 * Stand-in for the host platform's Yard: declares only what the crane module calls.
 */
public class Yard {
    public com.talbero.argo.business.model.Facility getYrdFacility() {
        return null;
    }
    public java.lang.Long getYrdGkey() {
        return null;
    }
}

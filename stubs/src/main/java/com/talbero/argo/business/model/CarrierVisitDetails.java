package com.talbero.argo.business.model;

/**
 * Stand-in for the host platform's CarrierVisitDetails: declares only what the crane module calls.
 */
public class CarrierVisitDetails {
    public java.lang.Long getCvdGkey() {
        return null;
    }
    public java.lang.Object getPrimaryKey() {
        return null;
    }
}

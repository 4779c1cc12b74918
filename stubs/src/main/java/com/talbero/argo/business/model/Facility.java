package com.talbero.argo.business.model;

import com.talbero.framework.persistence.Entity;

/**
 * Stand-in for the host platform's Facility: a terminal facility (fields fcyId, fcyComplex), kept in
 * the stand-in's store.
 */
public class Facility extends Entity {
    public Facility() {
        super("fcy");
    }

    public Complex getFcyComplex() {
        return get("fcyComplex");
    }

    public long getFcyGkey() {
        return getGkey();
    }
}

package com.talbero.argo.business.model;

import com.talbero.framework.persistence.Entity;

/**
 * Stand-in for the host platform's Yard: the yard of a facility (fields yrdId, yrdFacility), kept in
 * the stand-in's store.
 */
public class Yard extends Entity {
    public Yard() {
        super("yrd");
    }

    public Facility getYrdFacility() {
        return get("yrdFacility");
    }

    public Long getYrdGkey() {
        return getGkey();
    }
}

package com.talbero.argo.business.model;

import com.talbero.framework.persistence.Entity;

/**
 * Stand-in for the host platform's Complex: the operator's complex of facilities, kept in the
 * stand-in's store.
 */
public class Complex extends Entity {
    public Complex() {
        super("cpx");
    }
}

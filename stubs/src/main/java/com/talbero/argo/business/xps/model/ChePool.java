package com.talbero.argo.business.xps.model;

import com.talbero.framework.persistence.Entity;

/**
 * Stand-in for the host platform's ChePool: a pool of CHEs (field poolName), kept in the
 * stand-in's store.
 */
public class ChePool extends Entity {
    public ChePool() {
        super("pool");
    }
}

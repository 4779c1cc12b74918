package com.talbero.argo.business.reference;

import com.talbero.framework.persistence.Entity;

/**
 * Stand-in for the host platform's ScopedBizUnit: a business unit (field bzuId), kept in the
 * stand-in's store.
 */
public class ScopedBizUnit extends Entity {
    public ScopedBizUnit() {
        super("bzu");
    }
}

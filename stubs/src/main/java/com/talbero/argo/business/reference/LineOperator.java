package com.talbero.argo.business.reference;

import com.talbero.framework.persistence.HostStore;

/**
 * Stand-in for the host platform's LineOperator: a shipping line, kept in the stand-in's store.
 */
public class LineOperator extends ScopedBizUnit {
    public static LineOperator findOrCreateLineOperator(String inId) {
        LineOperator line = HostStore.first(LineOperator.class, "bzuId", inId);
        if (line == null) {
            line = HostStore.get().add(new LineOperator());
            line.set("bzuId", inId);
        }
        return line;
    }
}

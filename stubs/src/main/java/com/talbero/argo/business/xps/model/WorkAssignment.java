package com.talbero.argo.business.xps.model;

import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;

/**
 * Stand-in for the host platform's WorkAssignment: the assignment of a CHE to a move (fields
 * workassignmentChe, workassignmentStatusEnum, workassignmentMovePurposeEnum), kept in the
 * stand-in's store.
 */
public class WorkAssignment extends Entity {
    public WorkAssignment() {
        super("workassignment");
    }

    public static WorkAssignment create(Che inChe) {
        WorkAssignment wa = HostStore.get().add(new WorkAssignment());
        wa.set("workassignmentChe", inChe);
        return wa;
    }

    public Che getWorkassignmentChe() {
        return get("workassignmentChe");
    }
}

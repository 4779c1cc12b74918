package com.talbero.inventory.business.moves;

import java.util.Comparator;

/**
 * Stand-in for the host platform's CheJobListSort: orders work instructions as a CHE's job list
 * shows them, in the order they were created.
 */
public class CheJobListSort implements Comparator<WorkInstruction> {
    @Override
    public int compare(WorkInstruction inFirst, WorkInstruction inSecond) {
        return Long.compare(((Number) inFirst.getWiGkey()).longValue(), ((Number) inSecond.getWiGkey()).longValue());
    }
}

package com.talbero.inventory.business.moves;

import java.util.Comparator;

/**
 * Stand-in for the host platform's CheJobListSort: orders a CHE's work instructions as its job list
 * runs, by sequence (none last), then by gkey.
 */
public class CheJobListSort implements Comparator<WorkInstruction> {
    @Override
    public int compare(WorkInstruction inFirst, WorkInstruction inSecond) {
        Long first = (Long) inFirst.getFieldValue("wiSequence");
        Long second = (Long) inSecond.getFieldValue("wiSequence");
        int bySequence = Long.compare(first == null ? Long.MAX_VALUE : first, second == null ? Long.MAX_VALUE : second);
        return bySequence != 0 ? bySequence : Long.compare(((Number) inFirst.getWiGkey()).longValue(), ((Number) inSecond.getWiGkey()).longValue());
    }
}

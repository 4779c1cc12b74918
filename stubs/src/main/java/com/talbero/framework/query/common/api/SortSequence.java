package com.talbero.framework.query.common.api;

/**
 * Stand-in for the host platform's SortSequence: declares only what the crane module calls.
 */
public class SortSequence {
    protected SortSequence() {
    }
    public SortSequence(java.lang.Object p0) {
    }
}

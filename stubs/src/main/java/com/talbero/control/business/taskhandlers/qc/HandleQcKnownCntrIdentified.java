package com.talbero.control.business.taskhandlers.qc;

/**
 * Stand-in for the host platform's HandleQcKnownCntrIdentified: declares only what the crane module calls.
 */
public class HandleQcKnownCntrIdentified {
    public HandleQcKnownCntrIdentified() {
    }
}

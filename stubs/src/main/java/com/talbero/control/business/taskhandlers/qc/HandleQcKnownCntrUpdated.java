package com.talbero.control.business.taskhandlers.qc;

/**
 * Stand-in for the host platform's HandleQcKnownCntrUpdated: declares only what the crane module calls.
 */
public class HandleQcKnownCntrUpdated {
    public HandleQcKnownCntrUpdated() {
    }
}

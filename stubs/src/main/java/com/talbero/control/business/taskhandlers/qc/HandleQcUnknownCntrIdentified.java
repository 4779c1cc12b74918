package com.talbero.control.business.taskhandlers.qc;

/**
 * Stand-in for the host platform's HandleQcUnknownCntrIdentified: declares only what the crane module calls.
 */
public class HandleQcUnknownCntrIdentified {
    public HandleQcUnknownCntrIdentified() {
    }
}

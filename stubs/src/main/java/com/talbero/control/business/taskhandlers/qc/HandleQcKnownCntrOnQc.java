package com.talbero.control.business.taskhandlers.qc;

/**
 * Stand-in for the host platform's HandleQcKnownCntrOnQc: declares only what the crane module calls.
 */
public class HandleQcKnownCntrOnQc {
    public HandleQcKnownCntrOnQc() {
    }
}

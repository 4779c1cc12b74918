package com.talbero.control.business.taskhandlers.qc;

/**
 * Stand-in for the host platform's HandleQcKnownCntrHandled: declares only what the crane module calls.
 */
public class HandleQcKnownCntrHandled {
    public HandleQcKnownCntrHandled() {
    }
}

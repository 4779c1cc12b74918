package com.talbero.control.business.taskhandlers.qc;

/**
 * Stand-in for the host platform's HandleQcUnknownCntrHandled: declares only what the crane module calls.
 */
public class HandleQcUnknownCntrHandled {
    public HandleQcUnknownCntrHandled() {
    }
}

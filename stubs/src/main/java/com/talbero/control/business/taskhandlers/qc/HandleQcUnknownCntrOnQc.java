package com.talbero.control.business.taskhandlers.qc;

/**
 * Stand-in for the host platform's HandleQcUnknownCntrOnQc: declares only what the crane module calls.
 */
public class HandleQcUnknownCntrOnQc {
    public HandleQcUnknownCntrOnQc() {
    }
}

package com.talbero.control.business.taskhandlers.qc;

/**
 * Stand-in for the host platform's HandleQcKnownCntrOffQc: declares only what the crane module calls.
 */
public class HandleQcKnownCntrOffQc {
    public HandleQcKnownCntrOffQc() {
    }
}

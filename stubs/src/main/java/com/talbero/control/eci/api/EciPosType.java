package com.talbero.control.eci.api;

/**
 * Stand-in for the host platform's EciPosType: declares only what the crane module calls.
 */
public enum EciPosType {
    QCLANE, QCPLATFORM, QCSPREADER, QCSTACK, QCTP;
}

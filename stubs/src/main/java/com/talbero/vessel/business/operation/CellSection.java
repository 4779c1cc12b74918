package com.talbero.vessel.business.operation;

/**
 * Stand-in for the host platform's CellSection: declares only what the crane module calls.
 */
public class CellSection {
    public java.lang.String getAbnName() {
        return null;
    }
}

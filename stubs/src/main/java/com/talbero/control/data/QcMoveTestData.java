package com.talbero.control.data;

/**
 * Stand-in for the host platform's QcMoveTestData: declares only what the crane module calls.
 */
public class QcMoveTestData {
    public java.lang.Long getWorkassignmentGkey() throws com.talbero.framework.util.BizViolation {
        return null;
    }
}

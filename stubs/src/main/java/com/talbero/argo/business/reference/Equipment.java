package com.talbero.argo.business.reference;

/**
 * Stand-in for the host platform's Equipment: declares only what the crane module calls.
 */
public class Equipment {
    public java.lang.String getEqIdFull() {
        return null;
    }
    public static boolean isAttachedToChe(java.lang.String p0) throws com.talbero.framework.util.BizViolation {
        return false;
    }
}

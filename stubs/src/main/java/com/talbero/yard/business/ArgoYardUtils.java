package com.talbero.yard.business;

/**
 * Stand-in for the host platform's ArgoYardUtils: declares only what the crane module calls.
 */
public class ArgoYardUtils {
    public java.lang.Object getQcTransferZoneBlockGkey(java.lang.String p0) throws com.talbero.framework.util.BizViolation {
        return null;
    }
}

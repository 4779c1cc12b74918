package com.talbero.argo.business.reference;

/**
 * Stand-in for the host platform's Chassis: declares only what the crane module calls.
 */
public class Chassis {
    public static com.talbero.argo.business.reference.Chassis findChassis(java.lang.String p0) {
        return null;
    }
    public java.lang.Object getEqIdFull() throws com.talbero.framework.util.BizViolation {
        return null;
    }
}

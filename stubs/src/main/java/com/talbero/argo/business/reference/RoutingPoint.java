package com.talbero.argo.business.reference;

/**
 * Stand-in for the host platform's RoutingPoint: declares only what the crane module calls.
 */
public class RoutingPoint {
    public static com.talbero.argo.business.reference.RoutingPoint findOrCreateRoutingPoint(java.lang.String p0, java.lang.String p1) {
        return null;
    }
    public static java.lang.Object findRoutingPoint(java.lang.String p0) throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public java.lang.String getPointId() {
        return null;
    }
}

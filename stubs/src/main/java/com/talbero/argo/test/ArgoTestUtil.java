package com.talbero.argo.test;

/**
 * Stand-in for the host platform's ArgoTestUtil: declares only what the crane module calls.
 */
public class ArgoTestUtil {
    public static com.talbero.framework.util.scope.ScopeCoordinates getScopeCoordinates(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3) {
        return null;
    }
    public static com.talbero.argo.webservice.types.v1_0.ScopeCoordinateIdsWsType getScopeCoordinatesWSType(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3) {
        return null;
    }
}

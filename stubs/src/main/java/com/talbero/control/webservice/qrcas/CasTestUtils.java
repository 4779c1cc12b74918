package com.talbero.control.webservice.qrcas;

/**
 * Stand-in for the host platform's CasTestUtils: declares only what the crane module calls.
 */
public class CasTestUtils {
    public static void invokeWSForUnitCaptureAndVerify(java.lang.Object p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.Object p5, java.lang.String p6, com.talbero.framework.portal.UserContext p7, com.talbero.argo.webservice.types.v1_0.ScopeCoordinateIdsWsType p8, java.lang.String p9) {
        
    }
}

package com.talbero.control.business.qc;

/**
 * Stand-in for the host platform's CraneEciPositionHelper: declares only what the crane module calls.
 */
public class CraneEciPositionHelper {
    public static java.util.Map<java.lang.String, com.talbero.control.eci.EciQcPosition> filterQcPositionsForType(java.util.Map<java.lang.String, com.talbero.control.eci.EciQcPosition> p0, java.util.List<com.talbero.control.eci.api.EciPosType> p1) {
        return null;
    }
    public static java.lang.String getEcsApronPosition(java.util.Map<java.lang.String, com.talbero.control.eci.EciQcPosition> p0) {
        return null;
    }
    public static java.util.Map<java.lang.String, com.talbero.control.eci.EciQcPosition> getEcsEciQcPositionMap(java.lang.String p0, boolean p1) {
        return null;
    }
}

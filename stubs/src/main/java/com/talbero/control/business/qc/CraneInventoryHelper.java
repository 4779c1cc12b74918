package com.talbero.control.business.qc;

/**
 * Stand-in for the host platform's CraneInventoryHelper: declares only what the crane module calls.
 */
public class CraneInventoryHelper {
    public static void populateChesAndUnitsAtQcTp(java.util.Map<java.lang.String, com.talbero.control.eci.EciQcPosition> p0, java.util.Map<java.lang.String, java.util.List<com.talbero.framework.util.ValueMap>> p1, java.util.Map<java.lang.String, java.lang.String> p2) {
        
    }
    public static void populateUnitsInApronForQc(java.util.Map<java.lang.String, com.talbero.control.eci.EciQcPosition> p0, java.util.Map<java.lang.String, java.util.List<com.talbero.framework.util.ValueMap>> p1, java.lang.String p2) {
        
    }
    public static void populateUnitsOnPlatformTrolleyAndApron(java.util.Map<java.lang.String, com.talbero.control.eci.EciQcPosition> p0, java.util.Map<java.lang.String, java.util.List<com.talbero.framework.util.ValueMap>> p1, java.lang.String p2) {
        
    }
}

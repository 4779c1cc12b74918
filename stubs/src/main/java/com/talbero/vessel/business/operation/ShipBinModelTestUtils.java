package com.talbero.vessel.business.operation;

/**
 * Stand-in for the host platform's ShipBinModelTestUtils: declares only what the crane module calls.
 */
public class ShipBinModelTestUtils {
    public static void generateBinModelAndAssociateWithVesselClass(java.lang.String p0, java.lang.String p1) {
        
    }
}

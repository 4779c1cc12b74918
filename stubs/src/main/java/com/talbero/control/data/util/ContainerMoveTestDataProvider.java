package com.talbero.control.data.util;

/**
 * Stand-in for the host platform's ContainerMoveTestDataProvider: declares only what the crane module calls.
 */
public class ContainerMoveTestDataProvider {
    public void associateDefaultBinModelWithVesselVisits(java.lang.String p0, java.lang.String p1) {
        
    }
    public java.util.List<com.talbero.control.data.BaseSingleCntrMoveTestData> getAllMoveList() {
        return null;
    }
    public static com.talbero.control.data.util.ContainerMoveTestDataProvider getVesselDischargeDataProvider(java.lang.String p0) {
        return null;
    }
    public java.util.List<com.talbero.control.data.BasicVesselDschOnAgvJobTestData> getVesselDischargeMoveList() {
        return null;
    }
    public void restMoveAndUnitData() {
        
    }
}

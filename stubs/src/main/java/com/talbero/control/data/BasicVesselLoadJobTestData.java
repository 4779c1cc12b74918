package com.talbero.control.data;

/**
 * Stand-in for the host platform's BasicVesselLoadJobTestData: declares only what the crane module calls.
 */
public class BasicVesselLoadJobTestData extends com.talbero.control.data.BaseSingleCntrMoveTestData {
    public java.lang.Object getCvId() {
        return null;
    }
    public java.lang.String getQcRefId() {
        return null;
    }
    public boolean getQcTransId() {
        return false;
    }
    public java.lang.String getUnitId() {
        return null;
    }
    public static com.talbero.control.data.BaseSingleCntrMoveTestData getVesselLoadJobTestData() {
        return null;
    }
}

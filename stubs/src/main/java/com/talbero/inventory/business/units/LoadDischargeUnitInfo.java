package com.talbero.inventory.business.units;

/**
 * Stand-in for the host platform's LoadDischargeUnitInfo: declares only what the crane module calls.
 */
public class LoadDischargeUnitInfo {
    protected LoadDischargeUnitInfo() {
    }
    public LoadDischargeUnitInfo(java.lang.String p0, java.lang.String p1) {
    }
}

package com.talbero.inventory.business.units;

/**
 * Stand-in for the host platform's LoadDischargeTransactionInfo: declares only what the crane module calls.
 */
public class LoadDischargeTransactionInfo {
    protected LoadDischargeTransactionInfo() {
    }
    public LoadDischargeTransactionInfo(com.talbero.vessel.business.schedule.VesselVisitDetails p0, java.lang.String p1) {
    }
    public com.talbero.inventory.business.units.LoadDischargeTransactionInfo addUnit(com.talbero.inventory.business.units.LoadDischargeUnitInfo p0) {
        return null;
    }
    public com.talbero.inventory.business.units.LoadDischargeTransactionInfo setInvokedViaMannedFlow(boolean p0) {
        return null;
    }
}

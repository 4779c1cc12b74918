package com.talbero.inventory.business.units;

import com.talbero.vessel.business.schedule.VesselVisitDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host platform's LoadDischargeTransactionInfo: a load or discharge of units by a
 * quay crane on a vessel visit, as the stand-in's IUnitLoadDischarge carries it out.
 */
public class LoadDischargeTransactionInfo {
    private VesselVisitDetails _vvd;
    private String _qcId;
    private boolean _manned;
    private final List<LoadDischargeUnitInfo> _units = new ArrayList<>();

    protected LoadDischargeTransactionInfo() {
    }

    public LoadDischargeTransactionInfo(VesselVisitDetails inVvd, String inQcId) {
        _vvd = inVvd;
        _qcId = inQcId;
    }

    public LoadDischargeTransactionInfo addUnit(LoadDischargeUnitInfo inUnit) {
        _units.add(inUnit);
        return this;
    }

    public LoadDischargeTransactionInfo setInvokedViaMannedFlow(boolean inManned) {
        _manned = inManned;
        return this;
    }

    public VesselVisitDetails getVvd() {
        return _vvd;
    }

    public String getQcId() {
        return _qcId;
    }

    public List<LoadDischargeUnitInfo> getUnits() {
        return _units;
    }
}

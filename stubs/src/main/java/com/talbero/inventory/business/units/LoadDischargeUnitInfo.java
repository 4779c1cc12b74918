package com.talbero.inventory.business.units;

/**
 * Stand-in for the host platform's LoadDischargeUnitInfo: one unit (by id) of a load or discharge
 * and the position it goes to.
 */
public class LoadDischargeUnitInfo {
    private String _unitId;
    private String _position;

    protected LoadDischargeUnitInfo() {
    }

    public LoadDischargeUnitInfo(String inUnitId, String inPosition) {
        _unitId = inUnitId;
        _position = inPosition;
    }

    public String getUnitId() {
        return _unitId;
    }

    public String getPosition() {
        return _position;
    }
}

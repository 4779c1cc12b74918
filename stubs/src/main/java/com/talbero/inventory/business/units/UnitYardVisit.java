package com.talbero.inventory.business.units;

/**
 * Stand-in for the host platform's UnitYardVisit: declares only what the crane module calls.
 */
public class UnitYardVisit {
    public com.talbero.inventory.business.moves.WorkInstruction getNextWorkInstruction() {
        return null;
    }
    public java.lang.Object getUyvGkey() throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public com.talbero.inventory.business.units.UnitFacilityVisit getUyvUfv() throws com.talbero.framework.util.BizViolation {
        return null;
    }
}

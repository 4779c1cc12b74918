package com.talbero.inventory.business.units;

import com.talbero.framework.persistence.Entity;
import com.talbero.inventory.business.moves.WorkInstruction;

import java.util.List;

/**
 * Stand-in for the host platform's UnitYardVisit: a unit facility visit's visit to a yard (fields
 * uyvUfv, uyvYard), kept in the stand-in's store; made when first asked for.
 */
public class UnitYardVisit extends Entity {
    public UnitYardVisit() {
        super("uyv");
    }

    /**
     * The first open work instruction of the visit's unit, in sequence, or null.
     */
    public WorkInstruction getNextWorkInstruction() {
        List<WorkInstruction> wis = getUyvUfv().getCurrentWiList();
        return wis.isEmpty() ? null : wis.get(0);
    }

    public Object getUyvGkey() {
        return getGkey();
    }

    public UnitFacilityVisit getUyvUfv() {
        return get("uyvUfv");
    }
}

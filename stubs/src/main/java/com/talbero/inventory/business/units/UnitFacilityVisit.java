package com.talbero.inventory.business.units;

import com.talbero.argo.business.atoms.LocTypeEnum;
import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.argo.business.model.CarrierVisit;
import com.talbero.argo.business.model.LocPosition;
import com.talbero.argo.business.model.Yard;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.util.BizViolation;
import com.talbero.inventory.business.api.RectifyParms;
import com.talbero.inventory.business.moves.WorkInstruction;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the host platform's UnitFacilityVisit: a unit's visit to the facility, kept in the
 * stand-in's store. Fields: ufvUnit, ufvVisitState, ufvTransitState, ufvLastKnownPosition,
 * ufvArrivePosition, ufvFinalPlannedPosition, ufvLastYardPosition, ufvActualIbCv, ufvActualObCv,
 * ufvCasUnitReference, ufvIsDirectIbToObMove. It answers its unit's fields under "ufv" names
 * ("ufvUnitId" is the unit's "unitId", "ufvIsPowered" its "unitIsPowered", "ufvPrimaryEqX" its
 * "unitPrimaryEqX"), "ufvPosX" the last known position's "posX", and fields of other entities
 * ("unitId", "eqBasicLength") through its unit.
 */
public class UnitFacilityVisit extends Entity {
    public UnitFacilityVisit() {
        super("ufv");
    }

    @Override
    protected Object getDerivedValue(String inFieldId) {
        switch (inFieldId) {
            case "ufvActualIbId":
                return getFieldValue("ufvActualIbCv.cvId");
            case "ufvActualObId":
            case "ufvActualObCvId":
                return getFieldValue("ufvActualObCv.cvId");
            case "ufvLastYardPosition":
                return getUfvLastKnownPosition() != null && getUfvLastKnownPosition().isYardPosition() ? getUfvLastKnownPosition() : null;
            default:
                break;
        }
        Unit unit = getUfvUnit();
        if (inFieldId.startsWith("ufvPos")) {
            return HostStore.valueAt(getUfvLastKnownPosition(), "pos" + inFieldId.substring(6));
        }
        if (unit == null) {
            return null;
        }
        if (inFieldId.startsWith("ufvUnit") || inFieldId.startsWith("ufv")) {
            return unit.getFieldValue("unit" + inFieldId.substring(inFieldId.startsWith("ufvUnit") ? 7 : 3));
        }
        return unit.getFieldValue(inFieldId);
    }

    /**
     * The unit's work instructions that are not complete, in sequence.
     */
    public List<WorkInstruction> getCurrentWiList() {
        List<WorkInstruction> wis = HostStore.list(WorkInstruction.class, wi -> wi.getWiUfv() == this
                && !WiMoveStageEnum.COMPLETE.equals(wi.getWiMoveStage()));
        wis.sort(Comparator.comparing((WorkInstruction wi) -> wi.getFieldValue("wiSequence") == null ? Long.MAX_VALUE : (Long) wi.getFieldValue("wiSequence")));
        return wis;
    }

    public LocPosition getFinalPlannedPosition() {
        return get("ufvFinalPlannedPosition");
    }

    public LocPosition getLastYardPosition() {
        return get("ufvLastYardPosition");
    }

    public WorkInstruction getNextWorkInstruction() {
        List<WorkInstruction> wis = getCurrentWiList();
        return wis.isEmpty() ? null : wis.get(0);
    }

    public Object getPrimaryEqId() {
        return getUfvUnit().getUnitId();
    }

    public LocPosition getUfvArrivePosition() {
        return get("ufvArrivePosition");
    }

    public String getUfvCasUnitReference() {
        return get("ufvCasUnitReference");
    }

    public Serializable getUfvGkey() throws BizViolation {
        return getGkey();
    }

    public LocPosition getUfvLastKnownPosition() {
        return get("ufvLastKnownPosition");
    }

    public com.talbero.inventory.business.atoms.UfvTransitStateEnum getUfvTransitState() {
        return get("ufvTransitState");
    }

    public Unit getUfvUnit() {
        return get("ufvUnit");
    }

    /**
     * The visit's yard visit to the yard, made when it has none yet.
     */
    public UnitYardVisit getUyvForYard(Yard inYard) {
        UnitYardVisit uyv = HostStore.first(UnitYardVisit.class, "uyvUfv", this);
        if (uyv == null) {
            uyv = HostStore.get().add(new UnitYardVisit());
            uyv.set("uyvUfv", this);
            uyv.set("uyvYard", inYard);
        }
        return uyv;
    }

    public static UnitFacilityVisit hydrate(Serializable inGkey) {
        return HostStore.find(UnitFacilityVisit.class, inGkey);
    }

    /**
     * Moves the unit to the position; a yard position also becomes its last yard position.
     */
    public void moveOrCorrectPosition(LocPosition inPosition, Object inP1) throws BizViolation {
        set("ufvLastKnownPosition", inPosition);
        if (inPosition != null && inPosition.isYardPosition()) {
            set("ufvLastYardPosition", inPosition);
        }
    }

    /**
     * Sets the states, carriers and (for a slot) the position on the inbound vessel that are given.
     */
    public void rectify(RectifyParms inParms) throws BizViolation {
        if (inParms.getUfvTransitState() != null) {
            set("ufvTransitState", inParms.getUfvTransitState());
        }
        if (inParms.getUnitVisitState() != null) {
            set("ufvVisitState", inParms.getUnitVisitState());
            getUfvUnit().set("unitVisitState", inParms.getUnitVisitState());
        }
        if (inParms.getIbCv() != null) {
            set("ufvActualIbCv", inParms.getIbCv());
        }
        if (inParms.getObCv() != null) {
            set("ufvActualObCv", inParms.getObCv());
        }
        CarrierVisit ibCv = get("ufvActualIbCv");
        if (inParms.getSlot() != null && ibCv != null) {
            set("ufvLastKnownPosition", new LocPosition(LocTypeEnum.VESSEL, ibCv.getCvId(), inParms.getSlot()));
        }
    }

    public void updateArrivePosition(LocPosition inPosition) throws BizViolation {
        set("ufvArrivePosition", inPosition);
    }

    public void updateLastKnownPositionForCargo(LocPosition inPosition) throws BizViolation {
        set("ufvLastKnownPosition", inPosition);
    }
}

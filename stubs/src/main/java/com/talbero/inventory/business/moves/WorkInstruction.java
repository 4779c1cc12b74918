package com.talbero.inventory.business.moves;

import com.talbero.argo.business.atoms.WiMoveKindEnum;
import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.argo.business.model.LocPosition;
import com.talbero.argo.business.xps.model.Che;
import com.talbero.argo.business.xps.model.WorkAssignment;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;
import com.talbero.inventory.business.units.UnitFacilityVisit;
import com.talbero.inventory.business.units.UnitYardVisit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host platform's WorkInstruction: a planned move of a unit, kept in the stand-in's
 * store. Fields: wiUfv, wiWq (its work queue), wiMoveKind, wiMoveStage, wiSequence, wiMoveNumber,
 * wiEstimatedMoveTime, wiPosition (where the move puts the unit), wiFromPosition (else the unit's
 * last known position), wiChe and wiItv (the CHEs that carry it), wiCheWorkAssignment,
 * wiItvWorkAssignment, wiGroup (instructions of a queue with the same group are lifted together),
 * wiEcStateDispatch, wiIsConfirmed. "wiPosX" is the to-position's "posX", "wiCarrierLocId" the
 * vessel visit of its vessel end, "wiPow" the queue's point of work, "wiUyv" its unit's yard visit.
 */
public class WorkInstruction extends Entity {
    public WorkInstruction() {
        super("wi");
    }

    @Override
    protected Object getDerivedValue(String inFieldId) {
        switch (inFieldId) {
            case "wiToPosition":
                return getFieldValue("wiPosition");
            case "wiFromPosition":
                return getFieldValue("wiUfv.ufvLastKnownPosition");
            case "wiCarrierLocId":
            case "wiCarrierLocType": {
                LocPosition pos = getWiToPosition() != null && getWiToPosition().isVesselPosition() ? getWiToPosition() : getWiFromPosition();
                return pos == null || !pos.isVesselPosition() ? null : "wiCarrierLocId".equals(inFieldId) ? pos.getPosLocId() : pos.getPosLocType();
            }
            case "wiUyvUfvGkey":
                return getFieldValue("wiUfvGkey");
            case "wiUyv":
                return getWiUfv() == null ? null : getWiUfv().getUyvForYard(null);
            case "wiUnitId":
                return getFieldValue("wiUfv.ufvUnit.unitId");
            case "wiItvId":
                return getFieldValue("wiItv.cheId");
            case "wiPow":
                return getFieldValue("wiWq.wqPow");
            case "wiWqShiftPowName":
                return getFieldValue("wiWq.wqPow.pointofworkName");
            default:
                break;
        }
        if (inFieldId.startsWith("wiPos")) {
            return HostStore.valueAt(getWiToPosition(), "pos" + inFieldId.substring(5));
        }
        return inFieldId.startsWith("wq") ? HostStore.valueAt(get("wiWq"), inFieldId)
                : inFieldId.startsWith("ufv") || inFieldId.startsWith("unit") || inFieldId.startsWith("eq") || inFieldId.startsWith("ue") ? HostStore.valueAt(get("wiUfv"), inFieldId) : null;
    }

    public String describeWi() {
        return "WI " + getGkey() + " " + getWiMoveKind() + " of " + getFieldValue("wiUnitId") + " from " + getWiFromPosition() + " to " + getWiToPosition();
    }

    public static WorkInstruction findOrCreateWorkInstruction(UnitYardVisit inUyv, double inSequence, WorkQueue inWq, int inMoveNumber) {
        WorkInstruction wi = HostStore.get().add(new WorkInstruction());
        wi.set("wiUfv", inUyv.getUyvUfv());
        wi.set("wiSequence", (long) inSequence);
        wi.set("wiWq", inWq);
        wi.set("wiMoveNumber", (long) inMoveNumber);
        return wi;
    }

    /**
     * The UFV gkeys of this instruction and of those lifted with it (same queue and group).
     */
    public List<Serializable> getAssociatedWiUfvGkeys() {
        List<Serializable> gkeys = new ArrayList<>();
        Object group = get("wiGroup");
        for (WorkInstruction wi : group == null ? java.util.Collections.singletonList(this)
                : HostStore.list(WorkInstruction.class, w -> group.equals(w.get("wiGroup")) && w.get("wiWq") == get("wiWq"))) {
            gkeys.add((Serializable) wi.getFieldValue("wiUfvGkey"));
        }
        return gkeys;
    }

    public WorkAssignment getWiCheWorkAssignment() {
        return get("wiCheWorkAssignment");
    }

    public LocPosition getWiFromPosition() {
        return get("wiFromPosition");
    }

    public Serializable getWiGkey() {
        return getGkey();
    }

    public WorkAssignment getWiItvWorkAssignment() {
        return get("wiItvWorkAssignment");
    }

    public WiMoveKindEnum getWiMoveKind() {
        return get("wiMoveKind");
    }

    public WiMoveStageEnum getWiMoveStage() {
        return get("wiMoveStage");
    }

    public LocPosition getWiToPosition() {
        return get("wiToPosition");
    }

    public UnitFacilityVisit getWiUfv() {
        return get("wiUfv");
    }

    public static WorkInstruction hydrate(Serializable inGkey) {
        return HostStore.find(WorkInstruction.class, inGkey);
    }

    public void setItvFromItvId() {
        set("wiItv", HostStore.first(Che.class, "cheId", get("wiItvId")));
    }

    public void updateWiItvWorkAssignment(WorkAssignment inWa) {
        set("wiItvWorkAssignment", inWa);
    }
}

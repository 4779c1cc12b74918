package com.talbero.control.business;

import com.talbero.argo.business.atoms.WaMovePurposeEnum;
import com.talbero.argo.business.atoms.WiMoveKindEnum;
import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.argo.business.model.LocPosition;
import com.talbero.argo.business.xps.model.PointOfWork;
import com.talbero.argo.business.xps.model.WorkAssignment;
import com.talbero.control.business.api.IControlDispatcher;
import com.talbero.control.business.api.IControlFinder;
import com.talbero.control.business.api.IControlManager;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.util.BizViolation;
import com.talbero.control.ControlPropertyKeys;
import com.talbero.inventory.business.moves.WorkInstruction;
import com.talbero.inventory.business.moves.WorkQueue;
import com.talbero.inventory.business.units.UnitYardVisit;

import java.util.Comparator;

/**
 * Part of the host stand-in: the "controlFinder", "controlManager" and "controlDispatcher" beans.
 * The work assignment of a unit reference is the one named by its latest "EcEvent" (equipment
 * control event: eceventUnitReference, eceventWorkAssignmentGkey, eceventTimestamp...); a new
 * discharge work instruction joins the queue of the assignment's crane's point of work.
 */
public class ControlServices implements IControlFinder, IControlManager, IControlDispatcher {
    @Override
    public WorkAssignment findWaFromEcEvents(String inUnitReference, WaMovePurposeEnum inPurpose) {
        return HostStore.get().all("EcEvent").stream()
                .filter(e -> inUnitReference != null && inUnitReference.equals(e.getFieldValue("eceventUnitReference")))
                .max(Comparator.comparing((Entity e) -> String.valueOf(HostStore.plain(e.getFieldValue("eceventTimestamp")))))
                .map(e -> HostStore.find(WorkAssignment.class, e.getFieldValue("eceventWorkAssignmentGkey")))
                .orElse(null);
    }

    @Override
    public WorkInstruction createNextWiForUnitDischargeOnQc(WorkAssignment inWa, UnitYardVisit inUyv, Object inDestination) throws BizViolation {
        if (inWa == null) {
            throw BizViolation.create(ControlPropertyKeys.NO_WORK_ASSIGNMENT_FOR_UNIT, null, inUyv.getUyvUfv().getPrimaryEqId());
        }
        WorkInstruction wi = new WorkInstruction();
        wi.set("wiUfv", inUyv.getUyvUfv());
        wi.set("wiMoveKind", WiMoveKindEnum.VeslDisch);
        wi.set("wiMoveStage", WiMoveStageEnum.PLANNED);
        wi.set("wiPosition", (LocPosition) inDestination);
        wi.set("wiCheWorkAssignment", inWa);
        wi.set("wiChe", inWa.getWorkassignmentChe());
        PointOfWork pow = inWa.getWorkassignmentChe() == null ? null : PointOfWork.findPointOfWorkByName(inWa.getWorkassignmentChe().getCheShortName(), null);
        wi.set("wiWq", HostStore.first(WorkQueue.class, "wqPow", pow));
        return wi;
    }
}

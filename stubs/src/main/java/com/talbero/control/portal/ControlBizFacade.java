package com.talbero.control.portal;

import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.atoms.CheKindEnum;
import com.talbero.argo.business.atoms.LocTypeEnum;
import com.talbero.argo.business.atoms.WaStatusEnum;
import com.talbero.argo.business.model.LocPosition;
import com.talbero.argo.business.xps.model.Che;
import com.talbero.argo.business.xps.model.WorkAssignment;
import com.talbero.control.eci.api.EciCraneLiftMode;
import com.talbero.framework.FrameworkUiPropertyKeys;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.inventory.business.moves.WorkInstruction;
import com.talbero.inventory.business.units.Unit;
import com.talbero.inventory.business.units.UnitFacilityVisit;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Part of the host stand-in: the "controlBizFacade" bean, on the stand-in's store. A unit may be
 * transferred (handed over at the crane) unless its visit has ufvIsTransferBlocked; the answer is
 * kept as ufvIsTransferAllowed. Work assignments of AGVs can be cancelled (ABORTED, and the AGV
 * no longer carries the assignment's work instructions) and any open one expedited
 * (workassignmentIsExpedited).
 */
public class ControlBizFacade implements IControlBizFacade {
    @Override
    public void cancelAgvWorkAssignment(UserContext inUc, MessageCollector inMc, Long inCraneGkey, Long inWaGkey) {
        WorkAssignment wa = found(inMc, inWaGkey);
        if (wa != null) {
            wa.set("workassignmentStatusEnum", WaStatusEnum.ABORTED);
            for (WorkInstruction wi : HostStore.list(WorkInstruction.class, w -> w.getWiItvWorkAssignment() == wa)) {
                wi.set("wiItv", null);
                wi.updateWiItvWorkAssignment(null);
            }
        }
    }

    @Override
    public void clearUfvIdentificationInfo(UserContext inUc, MessageCollector inMc, Long inUfvGkey) {
        UnitFacilityVisit ufv = UnitFacilityVisit.hydrate(inUfvGkey);
        if (ufv != null) {
            ufv.set("ufvCasUnitReference", null);
        }
    }

    @Override
    public void expediteWorkAssignment(UserContext inUc, MessageCollector inMc, Serializable inWaGkey) {
        WorkAssignment wa = found(inMc, inWaGkey);
        if (wa != null) {
            wa.set("workassignmentIsExpedited", Boolean.TRUE);
        }
    }

    @Override
    public Object findUfvGkeyFromUnitGkey(UserContext inUc, Serializable inUnitGkey) {
        Unit unit = Unit.hydrate(inUnitGkey);
        return unit == null || unit.getUnitActiveUfvNowActive() == null ? null : unit.getUnitActiveUfvNowActive().getGkey();
    }

    @Override
    public Set<Long> findUfvGkeysForUnitRefId(UserContext inUc, MessageCollector inMc, String inUnitRefId) {
        Set<Long> gkeys = new LinkedHashSet<>();
        HostStore.list(UnitFacilityVisit.class, u -> inUnitRefId != null && inUnitRefId.equals(u.getUfvCasUnitReference())).forEach(u -> gkeys.add(u.getGkey()));
        return gkeys;
    }

    @Override
    public Boolean isCancellableAgvWorkAssignment(UserContext inUc, MessageCollector inMc, Serializable inWaGkey) {
        WorkAssignment wa = HostStore.find(WorkAssignment.class, inWaGkey);
        return wa != null && isOpen(wa) && wa.getWorkassignmentChe() != null && CheKindEnum.AGV.equals(wa.getWorkassignmentChe().getCheKindEnum());
    }

    @Override
    public Boolean isExpeditableWorkAssignment(UserContext inUc, MessageCollector inMc, Serializable inWaGkey) {
        WorkAssignment wa = HostStore.find(WorkAssignment.class, inWaGkey);
        return wa != null && isOpen(wa) && !Boolean.TRUE.equals(wa.getFieldValue("workassignmentIsExpedited"));
    }

    @Override
    public boolean isProtectedPosition(UserContext inUc, Long inUfvGkey) {
        UnitFacilityVisit ufv = UnitFacilityVisit.hydrate(inUfvGkey);
        return ufv != null && Boolean.TRUE.equals(ufv.getFieldValue("ufvIsProtectedPosition"));
    }

    @Override
    public boolean isQuaySideToVesselLoadWiExist(UserContext inUc, MessageCollector inMc, Long inUfvGkey) {
        UnitFacilityVisit ufv = UnitFacilityVisit.hydrate(inUfvGkey);
        WorkInstruction wi = ufv == null ? null : ufv.getNextWorkInstruction();
        return wi != null && wi.getWiToPosition() != null && wi.getWiToPosition().isVesselPosition()
                && ufv.getUfvLastKnownPosition() != null && ufv.getUfvLastKnownPosition().isApron();
    }

    @Override
    public Boolean setUnitTransferAllowedFlag(UserContext inUc, MessageCollector inMc, String inUnitRefId, Long inUfvGkey) {
        UnitFacilityVisit ufv = UnitFacilityVisit.hydrate(inUfvGkey);
        if (ufv == null) {
            inMc.appendMessage(BizViolation.create(FrameworkUiPropertyKeys.FAILURE__REQUEST_OBJECT_NOT_FOUND, null, inUfvGkey));
            return false;
        }
        ufv.set("ufvIsTransferAllowed", Boolean.TRUE);
        return true;
    }

    /**
     * Moves the work instruction's destination to the quay apron.
     */
    @Override
    public void updateMoveToApron(UserContext inUc, MessageCollector inMc, Long inWiGkey) {
        WorkInstruction wi = WorkInstruction.hydrate(inWiGkey);
        if (wi == null) {
            inMc.appendMessage(BizViolation.create(FrameworkUiPropertyKeys.FAILURE__REQUEST_OBJECT_NOT_FOUND, null, inWiGkey));
            return;
        }
        wi.set("wiPosition", new LocPosition(LocTypeEnum.YARD, (String) ContextHelper.getThreadYard().getFieldValue("yrdId"), "APRON"));
    }

    @Override
    public Boolean validateAndRecordUnitTransferAllowed(UserContext inUc, MessageCollector inMc, String inUnitRefId, Long inUfvGkey, EciCraneLiftMode inLiftMode) {
        UnitFacilityVisit ufv = UnitFacilityVisit.hydrate(inUfvGkey);
        if (ufv == null || Boolean.TRUE.equals(ufv.getFieldValue("ufvIsTransferBlocked"))) {
            return false;
        }
        ufv.set("ufvIsTransferAllowed", Boolean.TRUE);
        return true;
    }

    private static boolean isOpen(WorkAssignment inWa) {
        Object status = inWa.getFieldValue("workassignmentStatusEnum");
        return !WaStatusEnum.ABORTED.equals(status) && !WaStatusEnum.COMPLETED.equals(status);
    }

    private static WorkAssignment found(MessageCollector inMc, Serializable inWaGkey) {
        WorkAssignment wa = HostStore.find(WorkAssignment.class, inWaGkey);
        if (wa == null) {
            inMc.appendMessage(BizViolation.create(FrameworkUiPropertyKeys.FAILURE__REQUEST_OBJECT_NOT_FOUND, null, inWaGkey));
        }
        return wa;
    }
}

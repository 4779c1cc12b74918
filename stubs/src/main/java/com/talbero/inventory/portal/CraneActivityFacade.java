package com.talbero.inventory.portal;

import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.atoms.CaPlanStatusEnum;
import com.talbero.argo.business.atoms.CaPositioningEnum;
import com.talbero.argo.business.atoms.WsWorkStateEnum;
import com.talbero.argo.business.reference.CraneDelayType;
import com.talbero.argo.business.xps.model.CraneActivity;
import com.talbero.argo.business.xps.model.PointOfWork;
import com.talbero.argo.business.xps.model.WorkShift;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.inventory.InventoryPropertyKeys;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Part of the host stand-in: the "craneActivityFacade" and "craneActivityFacadeTarget" beans.
 * Starts, stops and changes the activities (delays) of a crane on the stand-in's store. A started
 * activity belongs to the crane's work shift of the vessel visit that has begun last (positioning
 * FIXED_START on that shift) and runs until stopped; one given a duration (minutes) is planned to
 * end then.
 */
public class CraneActivityFacade implements ICraneActivityFacade {
    @Override
    public void startCrnActivity(UserContext inUc, MessageCollector inMc, String inType, String inVisitId, String inCrane, String inRemark) throws BizViolation {
        startCrnActivity(inUc, inMc, inType, inVisitId, inCrane, inRemark, null);
    }

    @Override
    public void startCrnActivity(UserContext inUc, MessageCollector inMc, String inType, String inVisitId, String inCrane, String inRemark,
                                 Long inDurationMinutes) throws BizViolation {
        WorkShift shift = currentShift(inVisitId, inCrane);
        if (findStarted(inVisitId, inCrane, inType) != null) {
            throw BizViolation.create(InventoryPropertyKeys.CRANE_ACTIVITY_ALREADY_STARTED, null, inType, inCrane);
        }
        CraneActivity activity = new CraneActivity();
        activity.setCraneactivityUserDefined(inType);
        activity.setCraneactivityRemarks(inRemark);
        activity.setCraneactivityAbsoluteStartTime(new Date());
        activity.setCraneactivityDuration(inDurationMinutes == null ? null : inDurationMinutes * 60000L);
        activity.setCraneactivityPositioningEnum(CaPositioningEnum.FIXED_START);
        activity.setCraneactivityPositioningObj(shift.getWorkshiftPkey());
        activity.setCraneactivityPlanStatusEnum(CaPlanStatusEnum.CLERK_STARTED);
        activity.setCraneactivityYard(ContextHelper.getThreadYard());
        HostStore.get().add(activity);
    }

    @Override
    public void stopCrnActivity(UserContext inUc, MessageCollector inMc, String inType, String inVisitId, String inCrane, String inRemark) throws BizViolation {
        CraneActivity activity = started(inVisitId, inCrane, inType);
        activity.setCraneactivityDuration(System.currentTimeMillis() - activity.getCraneactivityAbsoluteStartTime().getTime());
        activity.setCraneactivityPlanStatusEnum(CaPlanStatusEnum.CLERK_STOPPED);
        if (inRemark != null) {
            activity.setCraneactivityRemarks(inRemark);
        }
    }

    @Override
    public void updateCrnActivityDuration(UserContext inUc, MessageCollector inMc, String inType, String inVisitId, String inCrane, Long inDurationMinutes,
                                          String inRemark) throws BizViolation {
        CraneActivity activity = started(inVisitId, inCrane, inType);
        activity.setCraneactivityDuration(inDurationMinutes == null ? null : inDurationMinutes * 60000L);
        if (inRemark != null) {
            activity.setCraneactivityRemarks(inRemark);
        }
    }

    @Override
    public List<String> getAllStartedActivities(UserContext inUc, MessageCollector inMc, String inVisitId, String inCrane) {
        List<String> types = new ArrayList<>();
        startedActivities(inVisitId, inCrane).forEach(a -> types.add(a.getCraneactivityUserDefined()));
        return types;
    }

    @Override
    public Long getCurrentActivityGkey(UserContext inUc, MessageCollector inMc, String inVisitId, String inCrane) {
        List<CraneActivity> started = startedActivities(inVisitId, inCrane);
        return started.isEmpty() ? null : started.get(started.size() - 1).getGkey();
    }

    @Override
    public Long getCrnActDuration(UserContext inUc, MessageCollector inMc, String inType) {
        CraneDelayType type = HostStore.first(CraneDelayType.class, "crndlyId", inType);
        return type == null ? null : (Long) type.getFieldValue("crndlyDefaultDuration");
    }

    /**
     * The crane's shift of the visit that started last and is not suspended.
     */
    private static WorkShift currentShift(String inVisitId, String inCrane) throws BizViolation {
        PointOfWork pow = PointOfWork.findPointOfWorkByName(inCrane, ContextHelper.getThreadYard());
        if (pow == null) {
            throw BizViolation.create(InventoryPropertyKeys.NO_DEDICATED_POW_EXISTS, null, inCrane);
        }
        Date now = new Date();
        return shifts(inVisitId, pow).stream()
                .filter(s -> s.getWorkshiftStartTime() != null && !s.getWorkshiftStartTime().after(now))
                .max(Comparator.comparing(WorkShift::getWorkshiftStartTime))
                .orElseThrow(() -> BizViolation.create(InventoryPropertyKeys.NO_WORK_SHIFT_FOR_CRANE, null, inCrane, inVisitId));
    }

    private static List<WorkShift> shifts(String inVisitId, PointOfWork inPow) {
        return HostStore.list(WorkShift.class, s -> s.getFieldValue("workshiftOwnerPow") == inPow
                && !WsWorkStateEnum.SUSPENDED.equals(s.getFieldValue("workshiftWorkStateEnum"))
                && (inVisitId.equals(s.getFieldValue("workshiftVisit")) || String.valueOf(s.getFieldValue("workshiftVisit")).startsWith(inVisitId + ".")));
    }

    /**
     * The started activities on the crane's shifts of the visit, oldest first.
     */
    private static List<CraneActivity> startedActivities(String inVisitId, String inCrane) {
        PointOfWork pow = PointOfWork.findPointOfWorkByName(inCrane, ContextHelper.getThreadYard());
        List<Long> shiftPkeys = new ArrayList<>();
        if (pow != null) {
            shifts(inVisitId, pow).forEach(s -> shiftPkeys.add(s.getWorkshiftPkey()));
        }
        return HostStore.list(CraneActivity.class, a -> CaPlanStatusEnum.CLERK_STARTED.equals(a.getCraneactivityPlanStatusEnum())
                && CaPositioningEnum.FIXED_START.equals(a.getCraneactivityPositioningEnum()) && shiftPkeys.contains(a.getCraneactivityPositioningObj()));
    }

    private static CraneActivity findStarted(String inVisitId, String inCrane, String inType) {
        return startedActivities(inVisitId, inCrane).stream().filter(a -> inType.equalsIgnoreCase(a.getCraneactivityUserDefined())).findFirst().orElse(null);
    }

    private static CraneActivity started(String inVisitId, String inCrane, String inType) throws BizViolation {
        CraneActivity activity = findStarted(inVisitId, inCrane, inType);
        if (activity == null) {
            throw BizViolation.create(InventoryPropertyKeys.CRANE_ACTIVITY_NOT_STARTED, null, inType, inCrane);
        }
        return activity;
    }
}

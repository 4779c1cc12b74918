/*
 * Keeps an activity's fields in the store through plain setters. The finder scans every activity.
 * One with the shift positioning matches when its positioning pkey is in the shift list, and one
 * with either queue positioning matches when its pkey is in the queue list. Any other activity
 * never matches, and inP5 is not read.
 */
package com.talbero.argo.business.xps.model;

import com.talbero.argo.business.atoms.CaPositioningEnum;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;

import java.util.Date;
import java.util.List;

/**
 * Stand-in for the host platform's CraneActivity: a delay or break of a crane, kept in the
 * stand-in's store. Fields: craneactivityUserDefined (the delay type id), craneactivityRemarks,
 * craneactivityAbsoluteStartTime, craneactivityDuration (milliseconds), craneactivityPlanStatusEnum,
 * craneactivityPositioningEnum with craneactivityPositioningObj (the pkey of the shift for
 * FIXED_START, of the work queue for PRE_WQ/POST_WQ), craneactivityKindEnum, craneactivityYard.
 */
public class CraneActivity extends Entity {
    public CraneActivity() {
        super("craneactivity");
    }

    /**
     * The activities positioned on one of the shifts (by the shift positioning) or one of the work
     * queues (by the two queue positionings).
     */
    public static List<CraneActivity> findByWorkShiftsOrWorkQueuesBasedOnPositioningActivity(List<Long> inWorkQueuePkeys, List<Long> inWorkShiftPkeys,
            CaPositioningEnum inShiftPositioning, CaPositioningEnum inBeforeWq, CaPositioningEnum inAfterWq, boolean inP5) {
        return HostStore.list(CraneActivity.class, a -> {
            Object positioning = a.getCraneactivityPositioningEnum();
            Long positioningPkey = a.getCraneactivityPositioningObj();
            return inShiftPositioning.equals(positioning) ? inWorkShiftPkeys.contains(positioningPkey)
                    : (inBeforeWq.equals(positioning) || inAfterWq.equals(positioning)) && inWorkQueuePkeys.contains(positioningPkey);
        });
    }

    public static CraneActivity hydrate(Long inGkey) {
        return HostStore.find(CraneActivity.class, inGkey);
    }

    public Date getCraneactivityAbsoluteStartTime() {
        return get("craneactivityAbsoluteStartTime");
    }

    public Long getCraneactivityDuration() {
        return get("craneactivityDuration");
    }

    public Object getCraneactivityPlanStatusEnum() {
        return get("craneactivityPlanStatusEnum");
    }

    public CaPositioningEnum getCraneactivityPositioningEnum() {
        return get("craneactivityPositioningEnum");
    }

    public Long getCraneactivityPositioningObj() {
        return get("craneactivityPositioningObj");
    }

    public String getCraneactivityUserDefined() {
        return get("craneactivityUserDefined");
    }

    public void setCraneactivityAbsoluteStartTime(Date inValue) {
        set("craneactivityAbsoluteStartTime", inValue);
    }

    public void setCraneactivityDuration(Long inValue) {
        set("craneactivityDuration", inValue);
    }

    public void setCraneactivityKind(Long inValue) {
        set("craneactivityKind", inValue);
    }

    public void setCraneactivityKindEnum(com.talbero.argo.business.atoms.CaKindEnum inValue) {
        set("craneactivityKindEnum", inValue);
    }

    public void setCraneactivityPkey(long inValue) {
        set("craneactivityPkey", inValue);
    }

    public void setCraneactivityPlanStatus(Long inValue) {
        set("craneactivityPlanStatus", inValue);
    }

    public void setCraneactivityPlanStatusEnum(com.talbero.argo.business.atoms.CaPlanStatusEnum inValue) {
        set("craneactivityPlanStatusEnum", inValue);
    }

    public void setCraneactivityPositioning(Long inValue) {
        set("craneactivityPositioning", inValue);
    }

    public void setCraneactivityPositioningEnum(com.talbero.argo.business.atoms.CaPositioningEnum inValue) {
        set("craneactivityPositioningEnum", inValue);
    }

    public void setCraneactivityPositioningObj(long inValue) {
        set("craneactivityPositioningObj", inValue);
    }

    public void setCraneactivityRemarks(String inValue) {
        set("craneactivityRemarks", inValue);
    }

    public void setCraneactivityUserDefined(String inValue) {
        set("craneactivityUserDefined", inValue);
    }

    public void setCraneactivityYard(com.talbero.argo.business.model.Yard inValue) {
        set("craneactivityYard", inValue);
    }
}

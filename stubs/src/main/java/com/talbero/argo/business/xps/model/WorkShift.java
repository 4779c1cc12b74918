/*
 * Stores each shift field through its setter. findByPkey looks the pkey up as a gkey and returns
 * the shift only when no yard is asked for, the shift has no yard, or the two match.
 * getWorkshiftPkey gives a stored numeric pkey, or the gkey when none is stored.
 */
package com.talbero.argo.business.xps.model;

import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;

import java.util.Date;

/**
 * Stand-in for the host platform's WorkShift: a work shift of a crane's point of work on a vessel
 * visit, kept in the stand-in's store. Fields: workshiftShiftName, workshiftOwnerPow,
 * workshiftVisit (the visit id), workshiftStartTime, workshiftDuration (milliseconds),
 * workshiftWorkStateEnum, workshiftYard; its pkey is its gkey.
 */
public class WorkShift extends Entity {
    public WorkShift() {
        super("workshift");
    }

    public static WorkShift findByPkey(Long inYardGkey, Long inPkey) {
        WorkShift ws = HostStore.find(WorkShift.class, inPkey);
        return ws != null && (inYardGkey == null || ws.get("workshiftYard") == null || HostStore.same(ws.get("workshiftYard"), inYardGkey)) ? ws : null;
    }

    public Long getWorkshiftGkey() {
        return getGkey();
    }

    public long getWorkshiftPkey() {
        Object pkey = getFieldValue("workshiftPkey");
        return pkey instanceof Number ? ((Number) pkey).longValue() : getGkey();
    }

    public String getWorkshiftShiftName() {
        return get("workshiftShiftName");
    }

    public Date getWorkshiftStartTime() {
        return get("workshiftStartTime");
    }

    public void setWorkshiftAboveDeckPenalty(long inValue) {
        set("workshiftAboveDeckPenalty", inValue);
    }

    public void setWorkshiftBerthLocation(long inValue) {
        set("workshiftBerthLocation", inValue);
    }

    public void setWorkshiftCost(float inValue) {
        set("workshiftCost", inValue);
    }

    public void setWorkshiftDualProduction(long inValue) {
        set("workshiftDualProduction", inValue);
    }

    public void setWorkshiftDuration(long inValue) {
        set("workshiftDuration", inValue);
    }

    public void setWorkshiftNextShiftPkey(long inValue) {
        set("workshiftNextShiftPkey", inValue);
    }

    public void setWorkshiftNextShiftPriority(long inValue) {
        set("workshiftNextShiftPriority", inValue);
    }

    public void setWorkshiftOwnerPow(PointOfWork inValue) {
        set("workshiftOwnerPow", inValue);
    }

    public void setWorkshiftOwnerPowPkey(long inValue) {
        set("workshiftOwnerPowPkey", inValue);
    }

    public void setWorkshiftPkey(long inValue) {
        set("workshiftPkey", inValue);
    }

    public void setWorkshiftProduction(long inValue) {
        set("workshiftProduction", inValue);
    }

    public void setWorkshiftQuadProduction(long inValue) {
        set("workshiftQuadProduction", inValue);
    }

    public void setWorkshiftShiftForkAssignment(long inValue) {
        set("workshiftShiftForkAssignment", inValue);
    }

    public void setWorkshiftShiftForkFollowQC(Boolean inValue) {
        set("workshiftShiftForkFollowQC", inValue);
    }

    public void setWorkshiftShiftForks(long inValue) {
        set("workshiftShiftForks", inValue);
    }

    public void setWorkshiftShiftName(String inValue) {
        set("workshiftShiftName", inValue);
    }

    public void setWorkshiftShiftRTGAssignment(long inValue) {
        set("workshiftShiftRTGAssignment", inValue);
    }

    public void setWorkshiftShiftRTGFollowQC(Boolean inValue) {
        set("workshiftShiftRTGFollowQC", inValue);
    }

    public void setWorkshiftShiftRTGs(long inValue) {
        set("workshiftShiftRTGs", inValue);
    }

    public void setWorkshiftStartTime(Date inValue) {
        set("workshiftStartTime", inValue);
    }

    public void setWorkshiftTandemProduction(long inValue) {
        set("workshiftTandemProduction", inValue);
    }

    public void setWorkshiftTwinProduction(long inValue) {
        set("workshiftTwinProduction", inValue);
    }

    public void setWorkshiftVisit(String inValue) {
        set("workshiftVisit", inValue);
    }

    public void setWorkshiftWorkState(long inValue) {
        set("workshiftWorkState", inValue);
    }

    public void setWorkshiftYard(com.talbero.argo.business.model.Yard inValue) {
        set("workshiftYard", inValue);
    }
}

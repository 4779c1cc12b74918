package com.talbero.inventory.business.moves;

/**
 * Stand-in for the host platform's IJobListHandler: declares only what the crane module calls.
 */
public interface IJobListHandler {
    com.talbero.inventory.portal.IJobListResult getJobList(com.talbero.framework.portal.UserContext inUserContext, java.util.Map inCheMap, java.lang.String inCarrierVisitId, boolean p3, boolean p4, boolean inIncludeOnlyActivated) throws com.talbero.framework.util.BizViolation;
}

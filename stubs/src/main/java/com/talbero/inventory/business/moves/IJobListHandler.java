package com.talbero.inventory.business.moves;

/**
 * Stand-in for the host platform's IJobListHandler: declares only what the crane module calls.
 */
public interface IJobListHandler {
    com.talbero.inventory.portal.IJobListResult getJobList(com.talbero.framework.portal.UserContext p0, java.util.Map p1, java.lang.String p2, boolean p3, boolean p4, boolean p5) throws com.talbero.framework.util.BizViolation;
}

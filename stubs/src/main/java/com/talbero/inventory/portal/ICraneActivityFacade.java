package com.talbero.inventory.portal;

/**
 * Stand-in for the host platform's ICraneActivityFacade: declares only what the crane module calls.
 */
public interface ICraneActivityFacade {
    java.util.List<java.lang.String> getAllStartedActivities(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.String p2, java.lang.String p3);
    java.lang.Long getCrnActDuration(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.String p2);
    java.lang.Long getCurrentActivityGkey(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.String p2, java.lang.String p3);
    void startCrnActivity(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) throws com.talbero.framework.util.BizViolation;
    void startCrnActivity(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5, java.lang.Long p6) throws com.talbero.framework.util.BizViolation;
    void stopCrnActivity(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) throws com.talbero.framework.util.BizViolation;
    void updateCrnActivityDuration(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.Long p5, java.lang.String p6) throws com.talbero.framework.util.BizViolation;
}

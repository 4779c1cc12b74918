package com.talbero.inventory.portal;

/**
 * Stand-in for the host platform's ICraneActivityFacade: declares only what the crane module calls.
 */
public interface ICraneActivityFacade {
    java.util.List<java.lang.String> getAllStartedActivities(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.lang.String inVisitId, java.lang.String inCrane);
    java.lang.Long getCrnActDuration(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.lang.String inType);
    java.lang.Long getCurrentActivityGkey(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.lang.String inVisitId, java.lang.String inCrane);
    void startCrnActivity(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.lang.String inType, java.lang.String inVisitId, java.lang.String inCrane, java.lang.String inRemark) throws com.talbero.framework.util.BizViolation;
    void startCrnActivity(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.lang.String inType, java.lang.String inVisitId, java.lang.String inCrane, java.lang.String inRemark, java.lang.Long inDurationMinutes) throws com.talbero.framework.util.BizViolation;
    void stopCrnActivity(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.lang.String inType, java.lang.String inVisitId, java.lang.String inCrane, java.lang.String inRemark) throws com.talbero.framework.util.BizViolation;
    void updateCrnActivityDuration(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.lang.String inType, java.lang.String inVisitId, java.lang.String inCrane, java.lang.Long inDurationMinutes, java.lang.String inRemark) throws com.talbero.framework.util.BizViolation;
}

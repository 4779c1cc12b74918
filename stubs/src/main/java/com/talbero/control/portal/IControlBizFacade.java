package com.talbero.control.portal;

/**
 * Stand-in for the host platform's IControlBizFacade: declares only what the crane module calls.
 */
public interface IControlBizFacade {
    void cancelAgvWorkAssignment(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.Long p2, java.lang.Long p3);
    void clearUfvIdentificationInfo(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.Long p2);
    void expediteWorkAssignment(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.io.Serializable p2);
    java.lang.Object findUfvGkeyFromUnitGkey(com.talbero.framework.portal.UserContext p0, java.io.Serializable p1);
    java.util.Set<java.lang.Long> findUfvGkeysForUnitRefId(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.String p2);
    java.lang.Boolean isCancellableAgvWorkAssignment(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.io.Serializable p2);
    java.lang.Boolean isExpeditableWorkAssignment(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.io.Serializable p2);
    boolean isProtectedPosition(com.talbero.framework.portal.UserContext p0, java.lang.Long p1);
    boolean isQuaySideToVesselLoadWiExist(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.Long p2);
    java.lang.Boolean setUnitTransferAllowedFlag(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.String p2, java.lang.Long p3);
    void updateMoveToApron(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.Long p2);
    java.lang.Boolean validateAndRecordUnitTransferAllowed(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.String p2, java.lang.Long p3, com.talbero.control.eci.api.EciCraneLiftMode p4);
}

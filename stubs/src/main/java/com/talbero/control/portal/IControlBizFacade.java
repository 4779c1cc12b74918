package com.talbero.control.portal;

/**
 * Stand-in for the host platform's IControlBizFacade: declares only what the crane module calls.
 */
public interface IControlBizFacade {
    void cancelAgvWorkAssignment(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.lang.Long inCraneGkey, java.lang.Long inWaGkey);
    void clearUfvIdentificationInfo(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.lang.Long inUfvGkey);
    void expediteWorkAssignment(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.io.Serializable inWaGkey);
    java.lang.Object findUfvGkeyFromUnitGkey(com.talbero.framework.portal.UserContext inUc, java.io.Serializable inUnitGkey);
    java.util.Set<java.lang.Long> findUfvGkeysForUnitRefId(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.lang.String inUnitRefId);
    java.lang.Boolean isCancellableAgvWorkAssignment(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.io.Serializable inWaGkey);
    java.lang.Boolean isExpeditableWorkAssignment(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.io.Serializable inWaGkey);
    boolean isProtectedPosition(com.talbero.framework.portal.UserContext inUc, java.lang.Long inUfvGkey);
    boolean isQuaySideToVesselLoadWiExist(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.lang.Long inUfvGkey);
    java.lang.Boolean setUnitTransferAllowedFlag(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.lang.String inUnitRefId, java.lang.Long inUfvGkey);
    void updateMoveToApron(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.lang.Long inWiGkey);
    java.lang.Boolean validateAndRecordUnitTransferAllowed(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.lang.String inUnitRefId, java.lang.Long inUfvGkey, com.talbero.control.eci.api.EciCraneLiftMode inLiftMode);
}

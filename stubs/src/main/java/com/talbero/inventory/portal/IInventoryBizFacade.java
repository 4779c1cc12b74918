package com.talbero.inventory.portal;

/**
 * Stand-in for the host platform's IInventoryBizFacade: declares only what the crane module calls.
 */
public interface IInventoryBizFacade {
    java.lang.Boolean doesUnitHavePlan(com.talbero.framework.portal.UserContext inUc, java.lang.Long inUfvGkey);
    com.talbero.framework.query.common.api.QueryResult findActiveUfvsInYard(com.talbero.framework.portal.UserContext inUc, java.lang.String inUnitId) throws com.talbero.framework.util.BizViolation;
    java.util.Map getCheByShortName(com.talbero.framework.portal.UserContext inUc, java.lang.String inShortName);
    java.lang.Long getNextWorkInstruction(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.lang.Long inUfvGkey);
    java.lang.Integer getUnitLength(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.lang.String inUnitId);
    java.util.List getUnitsOnApronByIbCarrierVisit(com.talbero.framework.portal.UserContext inUc, java.lang.String inUnitId, java.lang.String inVisitId);
    boolean isNonCraneChe(com.talbero.framework.portal.UserContext inUc, java.lang.String inShortName);
    com.talbero.framework.util.message.MessageCollector validatePlannedPositionforUnitOnLoadList(com.talbero.framework.portal.UserContext inUc, java.lang.Long inUfvGkey, java.lang.String inVisitId);
    com.talbero.framework.util.message.MessageCollector validateTbdUnitForLoad(com.talbero.framework.portal.UserContext inUc, java.lang.Long inUfvGkey, java.lang.String inVisitId);
}

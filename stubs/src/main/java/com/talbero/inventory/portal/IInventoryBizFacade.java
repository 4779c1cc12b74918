package com.talbero.inventory.portal;

/**
 * Stand-in for the host platform's IInventoryBizFacade: declares only what the crane module calls.
 */
public interface IInventoryBizFacade {
    java.lang.Boolean doesUnitHavePlan(com.talbero.framework.portal.UserContext p0, java.lang.Long p1);
    com.talbero.framework.query.common.api.QueryResult findActiveUfvsInYard(com.talbero.framework.portal.UserContext p0, java.lang.String p1) throws com.talbero.framework.util.BizViolation;
    java.util.Map getCheByShortName(com.talbero.framework.portal.UserContext p0, java.lang.String p1);
    java.lang.Long getNextWorkInstruction(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.Long p2);
    java.lang.Integer getUnitLength(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.String p2);
    java.util.List getUnitsOnApronByIbCarrierVisit(com.talbero.framework.portal.UserContext p0, java.lang.String p1, java.lang.String p2);
    boolean isNonCraneChe(com.talbero.framework.portal.UserContext p0, java.lang.String p1);
    com.talbero.framework.util.message.MessageCollector validatePlannedPositionforUnitOnLoadList(com.talbero.framework.portal.UserContext p0, java.lang.Long p1, java.lang.String p2);
    com.talbero.framework.util.message.MessageCollector validateTbdUnitForLoad(com.talbero.framework.portal.UserContext p0, java.lang.Long p1, java.lang.String p2);
}

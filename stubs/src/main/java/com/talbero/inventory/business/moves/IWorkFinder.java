package com.talbero.inventory.business.moves;

/**
 * Stand-in for the host platform's IWorkFinder: declares only what the crane module calls.
 */
public interface IWorkFinder {
    com.talbero.framework.metafields.MetafieldId WI_POW = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiPow");
    com.talbero.framework.metafields.MetafieldIdList WI_QUERY_METAFIELDID_LIST = null;
    com.talbero.framework.query.common.api.QueryResult findCurrentWorkShiftsForCarrierVisit(java.lang.String p0);
    com.talbero.framework.query.common.api.QueryResult findWorkShiftsForCarrierVisit(java.lang.String p0);
    com.talbero.framework.portal.query.DomainQuery getActiveRemainingWisQueryForQc();
}

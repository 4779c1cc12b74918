package com.talbero.inventory.business.moves;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.api.MovesCompoundField;

/**
 * Stand-in for the host platform's IWorkFinder: finds work instructions and work shifts (the
 * "workFinder" bean is the stand-in's WorkFinder).
 */
public interface IWorkFinder {
    MetafieldId WI_POW = MetafieldIdFactory.valueOf("wiPow");
    MetafieldIdList WI_QUERY_METAFIELDID_LIST = new MetafieldIdList(MovesField.WI_GKEY, MovesField.WI_SEQUENCE, MovesField.WI_MOVE_KIND,
            MovesField.WI_MOVE_STAGE, MovesCompoundField.WI_POS_SLOT, MovesField.WI_CARRIER_LOC_ID, MovesField.WI_ESTIMATED_MOVE_TIME);

    QueryResult findCurrentWorkShiftsForCarrierVisit(String inCarrierVisitId);

    QueryResult findWorkShiftsForCarrierVisit(String inCarrierVisitId);

    DomainQuery getActiveRemainingWisQueryForQc();
}

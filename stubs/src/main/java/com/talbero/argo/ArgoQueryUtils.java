/*
 * The cutoff is taken at call time as now minus the timeout, so 60 seconds keeps the last minute.
 * A null visit id drops the visit filter, and events with no visit pass it.
 */
package com.talbero.argo;

import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.portal.query.PredicateIntf;

import java.io.Serializable;
import java.util.Date;

/**
 * Stand-in for the host platform's ArgoQueryUtils: the query of a quay crane's recent equipment
 * control events ("EcEvent" entities of the stand-in's store: eceventCheName, eceventTimestamp,
 * eceventPosOperationalPosId, eceventUnitReference, eceventCarrierVisitId), newest first.
 */
public class ArgoQueryUtils {
    public static DomainQuery getEcEventsDqForUnitsCurrentlyHandledByQc(Serializable inCraneShortName, String inVesselVisitId, long inTimeoutSecs, boolean inP3) {
        long since = System.currentTimeMillis() - inTimeoutSecs * 1000L;
        DomainQuery dq = QueryUtils.createDomainQuery("EcEvent")
                .addDqField(ArgoField.ECEVENT_POS_OPERATIONAL_POS_ID)
                .addDqField(ArgoField.ECEVENT_UNIT_REFERENCE)
                .addDqField(ArgoField.ECEVENT_TIMESTAMP)
                .addDqPredicate(PredicateFactory.eq(ArgoField.ECEVENT_CHE_NAME, inCraneShortName))
                .addDqPredicate(new PredicateIntf(row -> row.apply(ArgoField.ECEVENT_TIMESTAMP) instanceof Date
                        && ((Date) row.apply(ArgoField.ECEVENT_TIMESTAMP)).getTime() >= since))
                .addDqOrdering(Ordering.desc(ArgoField.ECEVENT_TIMESTAMP));
        if (inVesselVisitId != null) {
            dq.addDqPredicate(new PredicateIntf(row -> row.apply(EC_VISIT) == null || inVesselVisitId.equals(row.apply(EC_VISIT))));
        }
        return dq;
    }

    private static final com.talbero.framework.metafields.MetafieldId EC_VISIT = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("eceventCarrierVisitId");
}

package com.talbero.inventory.business.moves;

import com.talbero.argo.ArgoField;
import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.argo.business.model.CarrierVisit;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.portal.query.PredicateFactoryBase;
import com.talbero.framework.portal.query.PredicateIntf;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.BizFailure;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.api.MovesCompoundField;

import java.util.Arrays;
import java.util.Date;

/**
 * Part of the host stand-in: the "workFinder" bean. Finds on the stand-in's store the work
 * instructions a quay crane still has to do and the work shifts of a vessel visit (those whose
 * visit is the visit's id or "id.n"); a shift is current while now is within its start time and
 * duration. An unknown visit id is a failure.
 */
public class WorkFinder implements IWorkFinder {
    private static final MetafieldIdList SHIFT_FIELDS = new MetafieldIdList(ArgoField.WORKSHIFT_GKEY, ArgoField.WORKSHIFT_PKEY,
            MovesCompoundField.WORKSHIFT_POW_NAME, ArgoField.WORKSHIFT_START_TIME, ArgoField.WORKSHIFT_VISIT, ArgoField.WORKSHIFT_WORK_STATE_ENUM);
    private static final MetafieldId DURATION = MetafieldIdFactory.valueOf("workshiftDuration");

    @Override
    public DomainQuery getActiveRemainingWisQueryForQc() {
        return QueryUtils.createDomainQuery("WorkInstruction")
                .addDqPredicate(PredicateFactory.isNotNull(WI_POW))
                .addDqPredicate(PredicateFactoryBase.not(PredicateFactory.in(MovesField.WI_MOVE_STAGE,
                        Arrays.asList(WiMoveStageEnum.PUT_COMPLETE, WiMoveStageEnum.COMPLETE))));
    }

    @Override
    public QueryResult findWorkShiftsForCarrierVisit(String inCarrierVisitId) {
        return shifts(inCarrierVisitId, false);
    }

    @Override
    public QueryResult findCurrentWorkShiftsForCarrierVisit(String inCarrierVisitId) {
        return shifts(inCarrierVisitId, true);
    }

    private static QueryResult shifts(String inCarrierVisitId, boolean inCurrentOnly) {
        if (CarrierVisit.findVesselVisit(null, inCarrierVisitId) == null) {
            throw BizFailure.create("No vessel visit " + inCarrierVisitId);
        }
        Date now = new Date();
        DomainQuery dq = QueryUtils.createDomainQuery("WorkShift")
                .addDqFields(SHIFT_FIELDS)
                .addDqPredicate(PredicateFactoryBase.disjunction()
                        .add(PredicateFactory.eq(ArgoField.WORKSHIFT_VISIT, inCarrierVisitId))
                        .add(PredicateFactory.like(ArgoField.WORKSHIFT_VISIT, inCarrierVisitId + ".%")))
                .addDqOrdering(Ordering.asc(ArgoField.WORKSHIFT_START_TIME));
        if (inCurrentOnly) {
            dq.addDqPredicate(PredicateFactory.le(ArgoField.WORKSHIFT_START_TIME, now)).addDqPredicate(new PredicateIntf(row -> {
                Date start = (Date) row.apply(ArgoField.WORKSHIFT_START_TIME);
                Long duration = (Long) row.apply(DURATION);
                return duration == null || start.getTime() + duration > now.getTime();
            }));
        }
        return HibernateApi.getInstance().findValuesByDomainQuery(dq);
    }
}

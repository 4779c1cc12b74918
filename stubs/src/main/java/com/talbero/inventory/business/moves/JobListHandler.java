package com.talbero.inventory.business.moves;

import com.talbero.argo.ArgoField;
import com.talbero.argo.business.xps.model.Che;
import com.talbero.argo.business.xps.model.PointOfWork;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.portal.query.PredicateFactoryBase;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.inventory.InventoryPropertyKeys;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.units.UnitFacilityVisit;
import com.talbero.inventory.portal.IJobListResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the host stand-in: the "jobListHandlerPea" bean. The job list of a quay crane is the work
 * instructions still to do in the work queues of its point of work (of one vessel visit when given),
 * in queue order and sequence; "only activated" leaves out those with wiIsActivated false. Each job
 * carries the fields of JOB_FIELDS; with it come the unit values of each job's facility visit.
 */
public class JobListHandler implements IJobListHandler {
    public static final List<MetafieldId> JOB_FIELDS = new ArrayList<>();

    static {
        for (String id : ("wiGkey wiSequence wiMoveKind wiMoveStage wiMoveNumber wiPosSlot wiEstimatedMoveTime wiTwinWith wiIsTandemWithNext "
                + "wiIsTandemWithPrevious wiWqPkey wiCarrierLocId wiEcStateDispatch wqName wqRow wqDeck wqType wqOrder wqNote "
                + "wqDoubleCycleFromSequence wqDoubleCycleToSequence wqCycleCompanionPkey unitId ufvGkey unitFreightKind unitRequiresPower "
                + "unitIsOog ufvPrimaryEqNominalLength ufvPrimaryEqtype ufvPrimaryEqBasicLength ufvPosLocType").split(" ")) {
            JOB_FIELDS.add(MetafieldIdFactory.valueOf(id));
        }
    }

    @Override
    public IJobListResult getJobList(UserContext inUserContext, Map inCheMap, String inCarrierVisitId, boolean inP3, boolean inP4,
                                     boolean inIncludeOnlyActivated) throws BizViolation {
        Che che = HostStore.find(Che.class, inCheMap.get(ArgoField.CHE_GKEY));
        PointOfWork pow = che == null ? null : PointOfWork.findPointOfWorkByName(che.getCheShortName(), che.getCheYard());
        if (pow == null) {
            throw BizViolation.create(InventoryPropertyKeys.NO_DEDICATED_POW_EXISTS, null, inCheMap.get(ArgoField.CHE_SHORT_NAME));
        }
        DomainQuery dq = ((IWorkFinder) Roastery.getBean("workFinder")).getActiveRemainingWisQueryForQc()
                .addDqPredicate(PredicateFactory.eq(IWorkFinder.WI_POW, pow.getPointofworkGkey()))
                .addDqOrdering(Ordering.asc(MovesField.WQ_ORDER))
                .addDqOrdering(Ordering.asc(MovesField.WI_SEQUENCE));
        if (inCarrierVisitId != null) {
            dq.addDqPredicate(PredicateFactory.eq(MovesField.WI_CARRIER_LOC_ID, inCarrierVisitId));
        }
        if (inIncludeOnlyActivated) {
            dq.addDqPredicate(PredicateFactoryBase.not(PredicateFactory.eq(MetafieldIdFactory.valueOf("wiIsActivated"), Boolean.FALSE)));
        }
        JOB_FIELDS.forEach(dq::addDqField);
        QueryResult qr = HibernateApi.getInstance().findValuesByDomainQuery(dq);
        List<ValueObject> jobs = new ArrayList<>();
        Map<Serializable, ValueHolder> ufvs = new LinkedHashMap<>();
        for (int i = 0; i < qr.getTotalResultCount(); i++) {
            jobs.add(qr.getValueObject(i));
            UnitFacilityVisit ufv = UnitFacilityVisit.hydrate((Serializable) qr.getValue(i, MetafieldIdFactory.valueOf("ufvGkey")));
            if (ufv != null) {
                ufvs.put(ufv.getPrimaryKey(), ufv.getValueObject());
            }
        }
        return new IJobListResult() {
            @Override
            public List<ValueObject> getCurrentJobList() {
                return jobs;
            }

            @Override
            public Map<Serializable, ValueHolder> getUfvUnits() {
                return ufvs;
            }
        };
    }
}

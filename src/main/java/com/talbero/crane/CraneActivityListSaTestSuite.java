/*
 * Integration test for the crane facade's activity list. Before each test it makes sure four crane
 * delay activities exist for crane QC71 on visit C10, each tagged with the remark "crane ui test".
 * After each test it deletes every activity carrying that remark. The test reads the list and
 * clears the stored plan status and positioning of the first entry directly through Hibernate. It
 * then reads the list again and expects the first entry to be reported as STOPPED, with the
 * dependency text "during C10 UnitDsch".
 */
package com.talbero.crane;

import com.talbero.argo.ArgoField;
import com.talbero.argo.ArgoRefField;
import com.talbero.argo.business.atoms.SparcsCraneDelayCodeEnum;
import com.talbero.argo.business.reference.CraneDelayType;
import com.talbero.argo.business.xps.model.CraneActivity;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.business.atoms.CraneActivityStatusEnum;
import com.talbero.inventory.portal.ICraneActivityFacade;
import com.talbero.vessel.business.schedule.VesselStatisticsByCrane;

import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CraneActivityListSaTestSuite extends BaseCraneSaTestSuite {

    public CraneActivityListSaTestSuite(@NotNull String inS) {
        super(inS);
    }

    protected void setUp() throws Exception {
        super.setUp();
        // Runs before createCraneActivityTestData, so the test data is built after the CRN_ACT
        // change has been applied.
        changeModelForYard1111("CRN_ACT");
        createCraneActivityTestData();
    }

    protected void tearDown() throws Exception {
        super.tearDown();
        // Deletes the remark-tagged activities after the parent tear-down has run. The delay types
        // created in setUp stay in place and are found again by findOrCreate on the next run.
        clearTestCraneActivity();
    }

    public void testActivityList() {
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        UserContext uc = getAdminUserContextAtYrd1111();
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        List<ValueObject> allActivities = craneFacade.getAllCraneActivities(uc, mc, CHE_NAME, CV_ID);
        assertTrue(allActivities.size() > 0);
        ValueObject activityVo = allActivities.get(0);
        // The gkey is all that is needed to load the same activity as an entity inside the
        // Hibernate session below.
        Long activityGkey = activityVo.getFieldLong(ArgoField.CRANEACTIVITY_GKEY);

        startHibernateAtYard1111();
        CraneActivity activity = CraneActivity.hydrate(activityGkey);
        // Both fields are cleared inside the session opened above and ended by endHibernate,
        // before the facade is queried a second time.
        activity.setCraneactivityPlanStatus(null);
        activity.setCraneactivityPositioning(null);
        endHibernate();

        allActivities = craneFacade.getAllCraneActivities(uc, mc, CHE_NAME, CV_ID);
        assertTrue(allActivities.size() >= 0);
        activityVo = allActivities.get(0);

        CraneActivityStatusEnum planStatus = (CraneActivityStatusEnum) activityVo.getFieldValue(CraneBizMetafield.CRANE_ACTIVITY_PLAN_STATUS);
        String relatedTo = (String) activityVo.getFieldValue(CraneBizMetafield.CRANE_ACTIVITY_DEPEND_ON);
        assertEquals(CraneActivityStatusEnum.STOPPED, planStatus);
        assertEquals("during C10 UnitDsch", relatedTo);
    }

    @SuppressWarnings("deprecation")
    protected void createCraneActivityTestData() {
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        ICraneActivityFacade crnActFacade = (ICraneActivityFacade) PortalApplicationContext.getBean("craneActivityFacade");
        UserContext uc = getAdminUserContextAtYrd1111();
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();

        startHibernateAtYard1111();
        // All four delay types get the same SPARCS delay code, looked up from 3.
        SparcsCraneDelayCodeEnum sparcsCodeEnum = VesselStatisticsByCrane.getSparcsCraneDelayCodeEnumFromLong(3L);
        CraneDelayType type1 = null;
        CraneDelayType type2 = null;
        CraneDelayType type3 = null;
        CraneDelayType type4 = null;

        // Each findOrCreate reuses an existing type with the same name, so repeated runs do not
        // add duplicates. Every run still reapplies the default durations 10, 60, 5 and 15 and
        // sets CRNDLY_IS_FOR_N4_RDT to TRUE.
        try {
            type1 = CraneDelayType.findOrCreateCraneDelayType("hatch cover", sparcsCodeEnum);
            type1.updateCrndlyDefaultDuration(10L);
            type1.setFieldValue(ArgoRefField.CRNDLY_IS_FOR_N4_RDT, Boolean.TRUE);
            type2 = CraneDelayType.findOrCreateCraneDelayType("lunch break", sparcsCodeEnum);
            type2.updateCrndlyDefaultDuration(60L);
            type2.setFieldValue(ArgoRefField.CRNDLY_IS_FOR_N4_RDT, Boolean.TRUE);
            type3 = CraneDelayType.findOrCreateCraneDelayType("drv change", sparcsCodeEnum);
            type3.updateCrndlyDefaultDuration(5L);
            type3.setFieldValue(ArgoRefField.CRNDLY_IS_FOR_N4_RDT, Boolean.TRUE);
            type4 = CraneDelayType.findOrCreateCraneDelayType("crn break", sparcsCodeEnum);
            type4.updateCrndlyDefaultDuration(15L);
            type4.setFieldValue(ArgoRefField.CRNDLY_IS_FOR_N4_RDT, Boolean.TRUE);
        } catch (BizViolation inBizViolation) {
            // fail throws, so the null type variables are never dereferenced below when creation
            // fails.
            fail("Cannot create test delay types");
        }
        endHibernate();

        // This facade takes the visit before the crane, the reverse of the argument order used by
        // the craneFacade calls.
        List<String> allActivities = crnActFacade.getAllStartedActivities(uc, mc, CV_ID, CHE_NAME);

        // 3,600,000 ms is one hour, so each recorded activity spans from now to one hour ahead.
        Long oneHourAhead = System.currentTimeMillis() + 3600000L;

        // Exactly four started activities count as the data already being in place. Any other
        // count clears the tagged activities and records all four again. A null list records
        // nothing.
        if (allActivities != null && allActivities.size() != 4) {
            clearTestCraneActivity();
            craneFacade.recordActivity(uc, mc, CHE_NAME, CV_ID, new Date(), new Date(oneHourAhead), type1.getCrndlyId(), "crane ui test");
            craneFacade.recordActivity(uc, mc, CHE_NAME, CV_ID, new Date(), new Date(oneHourAhead), type2.getCrndlyId(), "crane ui test");
            craneFacade.recordActivity(uc, mc, CHE_NAME, CV_ID, new Date(), new Date(oneHourAhead), type3.getCrndlyId(), "crane ui test");
            craneFacade.recordActivity(uc, mc, CHE_NAME, CV_ID, new Date(), new Date(oneHourAhead), type4.getCrndlyId(), "crane ui test");

            // This check runs once after all four calls, so an error from any of them, collected
            // in the shared message collector, fails here.
            assertTrueResponseSuccess("cannot record activities", mc);
        }
    }

    /**
     * Deletes all crane activities recorded by this test, identified by their remarks.
     */
    public void clearTestCraneActivity() {
        startHibernateAtYard1111();
        DomainQuery activityQuery = QueryUtils.createDomainQuery("CraneActivity")
                .addDqPredicate(PredicateFactory.eq(ArgoField.CRANEACTIVITY_REMARKS, "crane ui test"));

        // Removes every CraneActivity that matches the remark, whatever crane or visit it belongs
        // to, including activities left by earlier runs.
        HibernateApi.getInstance().deleteByDomainQuery(activityQuery);
        endHibernate();
    }
}

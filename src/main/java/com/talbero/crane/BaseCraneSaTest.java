/*
 * Base test case for crane tests built on the control test case. It seeds crane data, finds or
 * creates a QC equipment item in the pool "UNASSIGNED", and loads the vessel topology for visit
 * C10 through the portal vessel facade. The shared constants name the two visits and the equipment
 * item.
 */
package com.talbero.crane;

import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.atoms.CheKindEnum;
import com.talbero.argo.business.model.CarrierVisit;
import com.talbero.argo.business.xps.model.Che;
import com.talbero.argo.business.xps.model.ChePool;
import com.talbero.control.BaseControlTestCase;
import com.talbero.control.business.ControlTestUtils;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.vessel.portal.IVesselBizFacade;
import com.talbero.vessel.portal.model.VesselModel;

class BaseCraneSaTest extends BaseControlTestCase {

    public BaseCraneSaTest(final String inTestName) {
        super(inTestName);
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }

    protected void initializeSeeder() {
        CraneTestDataSeeder initializer = new CraneTestDataSeeder("Dummy");
        initializer.createTestData();
    }

    /**
     * The pool is found or created first because findOrCreateChe takes it as an argument. The
     * asserts fail the test if either lookup returns null.
     */
    protected static Che findQcChe() {
        final ChePool chePool = ControlTestUtils.findOrCreateChePool("UNASSIGNED");
        assertNotNull(chePool);

        final Che qcChe = ControlTestUtils.findOrCreateChe(CHE_NAME, CheKindEnum.QC, chePool, null);
        assertNotNull(qcChe);
        return qcChe;
    }

    /**
     * The visit-details primary key is read inside a Hibernate session opened at yard 1111. That
     * session is closed before the facade calls, so those calls run outside it. The key is then
     * turned into the ship key, and the ship key gives the topology. Both facade calls share one
     * message collector and the admin user context.
     */
    protected VesselModel getVesselModel() {
        startHibernateAtYard1111();
        final Long visitDetailsGkey = (Long) CarrierVisit.findVesselVisit(ContextHelper.getThreadFacility(), CV_ID).getCvCvd()
                                                         .getPrimaryKey();
        endHibernate();
        final MessageCollector messageCollector = MessageCollectorFactory.createMessageCollector();
        final UserContext testUser = getAdminUserContextAtYrd1111();
        final IVesselBizFacade vesselFacade = (IVesselBizFacade) PortalApplicationContext.getBean("vesselBizFacade");
        final Long shipBinModelkey = vesselFacade.getShipPrimaryKeyForVesselVisitDetails(testUser, messageCollector,
                visitDetailsGkey);
        return vesselFacade.getVesselTopology(testUser, messageCollector, shipBinModelkey);
    }

    protected static final String CV_ID = "C10";
    protected static final String CV_ID_SECOND = "D10";
    protected static final String CHE_NAME = "QC71";
}

/*
 * Shared base for the crane suite tests that run against yard 1111 through the control test
 * harness. It fixes the test vessel visit ids and crane name, and gives subclasses two helpers:
 * one makes sure a QC crane exists, and the other loads the vessel topology for visit C10 through
 * the vessel facade.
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

public class BaseCraneSaTestSuite extends BaseControlTestCase {

	protected static final String CV_ID = "C10";
	protected static final String CV_ID_SECOND = "D10";
	protected static final String CHE_NAME = "QC71";



	public BaseCraneSaTestSuite(String inTestName) {
		super(inTestName);
	}

	protected void setUp() throws Exception {
		super.setUp();
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/**
	 * Gives the class at least one runnable test method, so the runner does not report the base
	 * suite as having no tests.
	 */
	public void testEmptyOne() {
		assertTrue(true);
	}

	/**
	 * Reuses the crane named QC71 in the UNASSIGNED pool if it is already there, and otherwise
	 * creates the pool and the crane. It is static, so it can be called without a test instance.
	 */
	protected static Che findQcChe() {
		ChePool chePool = ControlTestUtils.findOrCreateChePool("UNASSIGNED");
		assertNotNull(chePool);

		Che qcChe = ControlTestUtils.findOrCreateChe(CHE_NAME, CheKindEnum.QC, chePool, null);
		assertNotNull(qcChe);

		return qcChe;
	}

	protected VesselModel getVesselModel() {
		startHibernateAtYard1111();

		// Only the Long key leaves the Hibernate session, so the facade calls below still work
		// after endHibernate without touching the session's entities.
		final Long visitDetailsGkey = (Long) CarrierVisit.findVesselVisit(ContextHelper.getThreadFacility(), CV_ID).getCvCvd().getPrimaryKey();
		endHibernate();

		MessageCollector mc = MessageCollectorFactory.createMessageCollector();
		UserContext testUser = getAdminUserContextAtYrd1111();
		IVesselBizFacade vesselFacade = (IVesselBizFacade) PortalApplicationContext.getBean("vesselBizFacade");

		Long shipBinModelkey = vesselFacade.getShipPrimaryKeyForVesselVisitDetails(testUser, mc, visitDetailsGkey);
		return vesselFacade.getVesselTopology(testUser, mc, shipBinModelkey);
	}

}

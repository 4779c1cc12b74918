/*
 * Exercises the discharge-or-shift and load validators of GoToPortalFormController against a
 * container unit built for the purpose. Each test creates a storage unit on an inbound vessel
 * visit inside a yard-1131 transaction, rectifies it to a chosen transit state, installs a request
 * context carrying the vessel visit key, and reads the unit back as a ValueObject. The validator
 * then runs outside the transaction, and any error in its message collector fails the test. Static
 * fields cache the line operator, vessel, carrier visit, visit details, service and itinerary
 * between calls, and tearDown purges the unit and visit and clears four of those caches.
 */
package com.talbero.crane.presentation.form;

import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.atoms.CarrierVisitPhaseEnum;
import com.talbero.argo.business.atoms.DataSourceEnum;
import com.talbero.argo.business.atoms.FreightKindEnum;
import com.talbero.argo.business.atoms.LocTypeEnum;
import com.talbero.argo.business.atoms.UnitCategoryEnum;
import com.talbero.argo.business.model.CarrierVisit;
import com.talbero.argo.business.model.Complex;
import com.talbero.argo.business.model.Facility;
import com.talbero.argo.business.model.Yard;
import com.talbero.argo.business.reference.CarrierItinerary;
import com.talbero.argo.business.reference.CarrierService;
import com.talbero.argo.business.reference.Equipment;
import com.talbero.argo.business.reference.LineOperator;
import com.talbero.argo.business.reference.RoutingPoint;
import com.talbero.argo.business.reference.ScopedBizUnit;
import com.talbero.crane.BaseCraneSaTestSuite;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.persistence.hibernate.CarinaPersistenceCallback;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.context.StandAloneTestPresentationRequestContext;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.InventoryPropertyKeys;
import com.talbero.inventory.business.api.RectifyParms;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.business.api.UnitFinder;
import com.talbero.inventory.business.atoms.UfvTransitStateEnum;
import com.talbero.inventory.business.units.InventoryTestUtils;
import com.talbero.inventory.business.units.Unit;
import com.talbero.inventory.business.units.UnitFacilityVisit;
import com.talbero.vessel.business.atoms.StowageSchemeEnum;
import com.talbero.vessel.business.operation.Vessel;
import com.talbero.vessel.business.operation.VesselClass;
import com.talbero.vessel.business.schedule.VesselVisitDetails;

import junit.framework.TestCase;

import org.apache.log4j.Logger;

public class ManualOperationsValidateUtilSaTestSuite extends BaseCraneSaTestSuite {
	
	public ManualOperationsValidateUtilSaTestSuite(String inTestName) {
		super(inTestName);
	}
	
	/**
	 * Builds the unit in S20_INBOUND state and expects validateDischargeOrShiftOperation to report
	 * no errors.
	 */
	public void testValidateDischargeOrShiftOperation() {
		final UserContext userContext = getTestUserContextAtYrd1131();
		// One-element arrays let the anonymous transaction callback hand its results back to the
		// enclosing method.
		final UnitFacilityVisit[] ufv = new UnitFacilityVisit[1];
		final ValueObject[] ufvVo = new ValueObject[1];
		sessionForYard1131().invoke(new CarinaPersistenceCallback() {
			@Override
			protected void doInTransaction() {
				try {
					ufv[0] = createUfv(UfvTransitStateEnum.S20_INBOUND);
					// Flushes the new unit to the database before it is looked up again by its
					// container digits.
					_hibernateApi.flush();
					RequestContext requestContext = createRequestContext();
					// Registers the context with the request context manager, so the vessel visit
					// key stored in it is in place before the validator runs.
					PresentationContextUtils.getRequestContextManager().setContext(requestContext);
					ufvVo[0] = (ValueObject) getUfvValueObjectFromUnitId(userContext, CONTAINER_ID);
				} catch (BizViolation bv) {
					// Any BizViolation while building the fixture fails the test rather than
					// propagating.
					TestCase.fail();
				}
			}
		});
		MessageCollector msgCollector = MessageCollectorFactory.createMessageCollector();
		// Validation reads only the value object built inside the transaction, so it runs after
		// the session has closed.
		GoToPortalFormController.validateDischargeOrShiftOperation(ufvVo[0], msgCollector);
		if (msgCollector.hasError()) {
			fail();
		}
	}
	
	/**
	 * Same flow as the discharge test, but the unit is rectified to S40_YARD and checked with
	 * validateLoadOperation.
	 */
	public void testValidateLoadOperation() {
		final UserContext userContext = getTestUserContextAtYrd1131();
		final UnitFacilityVisit[] ufv = new UnitFacilityVisit[1];
		final ValueObject[] ufvVo = new ValueObject[1];
		sessionForYard1131().invoke(new CarinaPersistenceCallback() {
			@Override
			protected void doInTransaction() {
				try {
					ufv[0] = createUfv(UfvTransitStateEnum.S40_YARD);
					_hibernateApi.flush();
					RequestContext requestContext = createRequestContext();
					PresentationContextUtils.getRequestContextManager().setContext(requestContext);
					ufvVo[0] = (ValueObject) getUfvValueObjectFromUnitId(userContext, CONTAINER_ID);
				} catch (BizViolation bv) {
					TestCase.fail();
				}
			}
		});
		MessageCollector msgCollector = MessageCollectorFactory.createMessageCollector();
		GoToPortalFormController.validateLoadOperation(ufvVo[0], msgCollector);
		if (msgCollector.hasError()) {
			fail();
		}
	}
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// Switches yard 1111 to the FBIN_MODEL model after the base setup has run.
		changeModelForYard1111("FBIN_MODEL");
	}
	
	@Override
	protected void tearDown() throws Exception {
		sessionForYard1131().invoke(new CarinaPersistenceCallback() {
			@Override
			protected void doInTransaction() {
				// Removes every unit for the shared container id so the next test can create an
				// active unit again without hitting the duplicate check.
				purgeUnitsByEqId(CONTAINER_ID);
				purgeCarrierVisit(CARRIER_VISIT_ID);
			}
		});
		// Clearing these caches forces the next test to find or create the visit, details, service
		// and itinerary again; the line operator and vessel caches are kept.
		_carrierVisit = null;
		_vesselVisitDetails = null;
		_carrierService = null;
		_carrierItinerary = null;
	}
	
	/**
	 * Builds a stand-alone request context for the yard-1131 test user and stores a VesselVisitKey
	 * under the VESSEL_VISIT_KEY session key. The key is made from the visit-details gkey, the
	 * visit gkey, the visit id and the vessel name.
	 */
	private RequestContext createRequestContext() throws BizViolation {
		final UserContext authenticatedUser = getTestUserContextAtYrd1131();
		StandAloneTestPresentationRequestContext context = new StandAloneTestPresentationRequestContext(authenticatedUser.getUserId());
		context.setUserContext(authenticatedUser);
		CarrierVisit visit = createCarrierVisit();
		VesselVisitKey visitKey = new VesselVisitKey(visit.getCvCvd().getCvdGkey(),
				visit.getCvGkey(),
				visit.getCvId(),
				createVessel().getVesName());
		context.setAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString(), visitKey);
		return context;
	}
	
	/**
	 * Returns the cached visit, or finds or creates the vessel visit CARRIER_VISIT_ID at the
	 * thread's facility and attaches visit details when it has none.
	 */
	private CarrierVisit createCarrierVisit() throws BizViolation {
		Facility facility = getFacility();
		if (_carrierVisit == null) {
			_carrierVisit = CarrierVisit.findOrCreateVesselVisit(facility, CARRIER_VISIT_ID);
			if (_carrierVisit.getCvCvd() == null) {
				VesselVisitDetails vvd = createVesselVisitDetails(_carrierVisit);
				// The second check keeps addVisitDetail from running when the visit already has
				// details after they were created.
				if (_carrierVisit.getCvCvd() == null) {
					_carrierVisit.addVisitDetail(vvd);
				}
			}
		}
		return _carrierVisit;
	}
	
	/**
	 * Yard, facility and complex all come from the yard bound to the current thread, so they
	 * depend on the session in which they are called.
	 */
	private static Yard getYard() {
		return ContextHelper.getThreadYard();
	}
	
	private static Facility getFacility() {
		return getYard().getYrdFacility();
	}
	
	private static Complex getComplex() {
		return getFacility().getFcyComplex();
	}
	
	/**
	 * Creates new ufv for given equipment and category.
	 */
	private UnitFacilityVisit createUfvUnit(Equipment inEquipment, CarrierVisit inIbCv, CarrierVisit inObCv,
	                                        UnitCategoryEnum inCategory) throws BizViolation {
		Yard yard = getYard();
		Facility facility = getFacility();
		Complex complex = getComplex();
		// ensure that the equipment does not have an active Unit
		Unit unit = getUnitFinder().findActiveUnit(complex, inEquipment, inCategory);
		if (unit != null) {
			// A leftover active unit for the same equipment stops the test here with an
			// IllegalArgumentException.
			throw new IllegalArgumentException("active Unit for " + inEquipment.getEqIdFull() + " already exists: " + unit);
		}
		UnitFacilityVisit ufv = getUnitManager().createContainerizedUnit(null, facility, inIbCv, inObCv,
				inEquipment, null, null, null);
		unit = ufv.getUfvUnit();
		// Storage units are given an empty (MTY) freight kind.
		if (UnitCategoryEnum.STORAGE.equals(inCategory)) {
			unit.updateFreightKind(FreightKindEnum.MTY);
		}
		return ufv;
	}
	
	/**
	 * Creates a storage unit for the test container with the shared vessel visit inbound and the
	 * complex's generic vessel visit outbound. It then rectifies the unit into the requested
	 * transit state with no slot and without erasing history.
	 */
	private UnitFacilityVisit createUfv(UfvTransitStateEnum inStage) throws BizViolation {
		Complex complex = getComplex();
		CarrierVisit ibCv = createCarrierVisit();
		CarrierVisit obCv = CarrierVisit.getGenericVesselVisit(complex);
		Equipment ctr = findOrCreateTestContainer(CONTAINER_ID, CONTAINER_TYPE);
		UnitFacilityVisit ufv = createUfvUnit(ctr, ibCv, obCv, UnitCategoryEnum.STORAGE);
		RectifyParms parms = new RectifyParms();
		parms.setUfvTransitState(inStage);
		parms.setIbCv(ibCv);
		parms.setObCv(obCv);
		parms.setSlot(null);
		parms.setEraseHistory(false);
		getUnitManager().rectifyUfv(ufv, parms);
		return ufv;
	}
	
	private void purgeUnitsByEqId(String inEqId) {
		InventoryTestUtils.purgeUnitsByEqId(inEqId);
	}
	
	private UnitFinder getUnitFinder() {
		return (UnitFinder) Roastery.getBean("unitFinder");
	}
	
	/**
	 * Finds the active unit facility visit by container digits and throws
	 * UNITS_NOT_ACTIVE_IN_FACILITY if its unit is inactive. It then returns a ValueObject holding
	 * the visit's primary key, with the unit id and gkey stored under both the inventory and the
	 * unit-facility-visit field ids.
	 */
	private ValueHolder getUfvValueObjectFromUnitId(UserContext inUserContext, String inEquipmentDigits) throws BizViolation {
		ValueObject vao;
		vao = new ValueObject("UnitFacilityVisit");
		UnitFacilityVisit unitFacilityVisit = getUnitManager().findActiveUfvForUnitDigits(inEquipmentDigits);
		Unit unit = unitFacilityVisit.getUfvUnit();
		if (!unit.isActive()) {
			throw BizViolation.create(InventoryPropertyKeys.UNITS_NOT_ACTIVE_IN_FACILITY, null, unit.getUnitId());
		}
		vao.setPrimaryKeyField(unitFacilityVisit.getPrimaryKeyMetaFieldId());
		vao.setFieldValue(unitFacilityVisit.getPrimaryKeyMetaFieldId(), unitFacilityVisit.getPrimaryKey());
		vao.setFieldValue(InventoryField.UNIT_ID, unit.getUnitId());
		vao.setFieldValue(InventoryField.UNIT_GKEY, unit.getUnitGkey());
		vao.setFieldValue(UnitField.UFV_UNIT_ID, unit.getUnitId());
		vao.setFieldValue(UnitField.UFV_UNIT_GKEY, unit.getUnitGkey());
		vao.setEntityPrimaryKey(unitFacilityVisit.getPrimaryKey());
		return vao;
	}
	
	private ScopedBizUnit getLineOperator() {
		// The line operator and vessel below are created lazily and shared by every call in the
		// class.
		if (_lineOpr == null) {
			_lineOpr = LineOperator.findOrCreateLineOperator(LINE_ID);
		}
		return _lineOpr;
	}
	
	private Vessel createVessel() throws BizViolation {
		if (_vessel == null) {
			_vessel = Vessel.findOrCreateVessel(VESSEL_ID, "16", null, VESSEL_ID,
					VesselClass.findOrCreateUnknownVesselClass(),
					getLineOperator(),
					StowageSchemeEnum.ISO);
		}
		return _vessel;
	}
	
	/**
	 * Creates the visit details once per cache lifetime from the vessel, service and itinerary,
	 * and marks the visit phase as WORKING.
	 */
	public VesselVisitDetails createVesselVisitDetails(CarrierVisit inCarrierVisit) throws BizViolation {
		if (_vesselVisitDetails == null) {
			Vessel vessel = createVessel();
			_vesselVisitDetails = VesselVisitDetails.createVesselVisitDetails(inCarrierVisit,
					findOrCreateVesselService(),
					findOrCreateItinerary(),
					vessel,
					"4",
					"3",
					"2",
					DataSourceEnum.TESTING);
			_vesselVisitDetails.setVvdVisitPhase(CarrierVisitPhaseEnum.WORKING);
		}
		return _vesselVisitDetails;
	}
	
	/**
	 * Reuses an existing service with SERVICE_ID when one is found; otherwise it creates a vessel
	 * service on the shared itinerary.
	 */
	private static CarrierService findOrCreateVesselService() {
		if (_carrierService == null) {
			CarrierService service = CarrierService.findCarrierService(ManualOperationsValidateUtilSaTestSuite.SERVICE_ID);
			if (service == null) {
				CarrierItinerary itinerary = findOrCreateItinerary();
				service = CarrierService.createCarrierService(ManualOperationsValidateUtilSaTestSuite.SERVICE_ID,
						ManualOperationsValidateUtilSaTestSuite.SERVICE_NAME,
						LocTypeEnum.VESSEL,
						itinerary);
			}
			_carrierService = service;
		}
		return _carrierService;
	}
	
	private static CarrierItinerary findOrCreateItinerary() {
		if (_carrierItinerary == null) {
			// The itinerary is looked up under the service id, so service and itinerary share one
			// identifier.
			CarrierItinerary itinerary = CarrierItinerary.findCarrierItinerary(ManualOperationsValidateUtilSaTestSuite.SERVICE_ID);
			if (itinerary == null) {
				itinerary = CarrierItinerary.createCarrierItinerary(ManualOperationsValidateUtilSaTestSuite.SERVICE_ID, null);
				for (String unLoc : ManualOperationsValidateUtilSaTestSuite.SERVICE_UN_LOCS) {
					// Drops the two-letter country prefix, so "USLAX" gives port code "LAX" for
					// its routing point.
					String portCode = unLoc.substring(2);
					RoutingPoint p = RoutingPoint.findOrCreateRoutingPoint(portCode, unLoc);
					itinerary.addCarrierCall(p.getPointId(), "1", "0", new String[]{p.getPointId(), p.getPointId()});
				}
			}
			_carrierItinerary = itinerary;
		}
		return _carrierItinerary;
	}
	
	/**
	 * Returns a zero-padded random number of the given width. For example, length 4 gives max 1000
	 * and a format of "%04d", so 42 becomes "0042". Since random is below 10^(length-1), the first
	 * digit is always 0.
	 */
	private static String getUniqueId(int length) {
		int max = (int) Math.pow(10, length - 1);
		int random = (int) (Math.random() * max);
		String formatting = String.format("%%0%dd", length);
		return String.format(formatting, random);
	}
	
	/**
	 * These ids are computed once when the class loads, so every test in a run shares the same
	 * visit, container and service ids.
	 */
	private static final String CARRIER_VISIT_ID = "CV" + getUniqueId(4);
	private static final String LINE_ID = "APL";
	private static final String CONTAINER_ID = "CTR" + getUniqueId(3);
	private static final String CONTAINER_TYPE = "2200";
	private static final String VESSEL_ID = "VVD_TS_3";
	private static final String SERVICE_ID = "SRVID" + getUniqueId(2);
	private static final String SERVICE_NAME = "SRVName" + getUniqueId(2);
	private static final String[] SERVICE_UN_LOCS = {"USLAX", "USOAK", "NZAKL", "NZLYT", "ZADUR", "SGSIN"};
	private static LineOperator _lineOpr;
	private static Vessel _vessel;
	private static CarrierVisit _carrierVisit;
	private static VesselVisitDetails _vesselVisitDetails;
	private static CarrierService _carrierService;
	private static CarrierItinerary _carrierItinerary;
	
	private static final Logger LOGGER = Logger.getLogger(ManualOperationsValidateUtilSaTestSuite.class);
}

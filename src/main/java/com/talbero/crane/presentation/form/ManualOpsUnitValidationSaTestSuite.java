/*
 * A test case that builds a vessel carrier visit and a container unit with a yard facility visit.
 * It then checks that the crane business facade can fetch that unit by its equipment digits. The
 * work runs in a series of sessionForYard1111() runnables, each ended by throwIfError(), and each
 * runnable finds what earlier ones created by gkey or id. Reference data (line operator, vessel,
 * carrier visit, visit details, service, itinerary) is cached in static fields by find-or-create
 * helpers. tearDown purges the unit and the carrier visit and clears four of those caches. The ids
 * join fixed prefixes with random digits drawn once at class load.
 */
package com.talbero.crane.presentation.form;

import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.atoms.BizRoleEnum;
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
import com.talbero.argo.business.reference.Container;
import com.talbero.argo.business.reference.Equipment;
import com.talbero.argo.business.reference.LineOperator;
import com.talbero.argo.business.reference.RoutingPoint;
import com.talbero.argo.business.reference.ScopedBizUnit;
import com.talbero.argo.test.BaseArgoTestCase;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.context.StandAloneTestPresentationRequestContext;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.util.message.MessageCollectorImpl;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.InventoryPropertyKeys;
import com.talbero.inventory.business.api.RectifyParms;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.business.api.UnitFinder;
import com.talbero.inventory.business.api.UnitManager;
import com.talbero.inventory.business.atoms.UfvTransitStateEnum;
import com.talbero.inventory.business.atoms.UnitVisitStateEnum;
import com.talbero.inventory.business.units.InventoryTestUtils;
import com.talbero.inventory.business.units.Unit;
import com.talbero.inventory.business.units.UnitFacilityVisit;
import com.talbero.vessel.business.atoms.StowageSchemeEnum;
import com.talbero.vessel.business.operation.Vessel;
import com.talbero.vessel.business.operation.VesselClass;
import com.talbero.vessel.business.schedule.VesselVisitDetails;

import java.io.Serializable;
import java.util.Collection;

public class ManualOpsUnitValidationSaTestSuite extends BaseArgoTestCase {

  public ManualOpsUnitValidationSaTestSuite(String inTestName) {
    super(inTestName);
  }

  /**
   * The purges run inside a yard session. The carrier visit, visit details, service and itinerary
   * caches are cleared afterwards so the next test's find-or-create calls look them up again.
   * _vessel and _lineOpr stay cached.
   */
  public void tearDown() throws Exception {
    sessionForYard1111().invokeRunnable(() -> {
      // delete units
      purgeUnitsByEqId(CONTAINER_ID);
      // delete carrier visit
      purgeCarrierVisit(CARRIER_VISIT_ID);
      // Make IB,OB voyage number and call number as null
      IB_VYG_NBR = null;
      OB_VYG_NBR = null;
      CALL_NBR = null;

    }).throwIfError();
    _carrierVisit = null;
    _vesselVisitDetails = null;
    _carrierService = null;
    _carrierItinerary = null;
  }

  /**
   * Verifying load operation to check if its allowed
   *
   * @throws BizViolation
   */
  public void testLoadOperation() throws BizViolation{
    MessageCollector mc = new MessageCollectorImpl();
    // Single-element arrays let the lambdas below store results that outlive each runnable, since
    // a lambda can only capture effectively final locals.
    final UnitFacilityVisit[] ufv = new UnitFacilityVisit[1];
    final ValueObject[] ufvVo = {null};
    final LineOperator[] lineOperator = new LineOperator[1];
    final Serializable[] unitGkey = new Serializable[1];
    // createRequestContext ensures the carrier visit exists and stores its VesselVisitKey under
    // this attribute. The key is read back here for the visit-details id passed to the facade at
    // the end.
    VesselVisitKey vesselVisitKey = (VesselVisitKey) createRequestContext().getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
    // A Java assert is checked only when assertions are enabled with -ea.
    assert vesselVisitKey != null;
    sessionForYard1111().invokeRunnable(() -> {
      try {
        lineOperator[0] = (LineOperator) findOrCreateTestScopedBizUnit("LGK", BizRoleEnum.LINEOP);
        // The unit is created as an export unit and rectified to the S40_YARD transit state.
        ufv[0] = createUfv(UfvTransitStateEnum.S40_YARD);
        unitGkey[0] = ufv[0].getUfvUnit().getUnitGkey();
      } catch (BizViolation inBizViolation) {
        failOnException("", inBizViolation);
      }
    }).throwIfError();
    // A new session re-hydrates the unit by gkey instead of reusing the object from the first
    // session, then sets its category and line operator.
    sessionForYard1111().invokeRunnable(() -> {
      Unit unit = Unit.hydrate(unitGkey[0]);
      unit.setFieldValue(UnitField.UNIT_CATEGORY, UnitCategoryEnum.EXPORT);
      unit.setFieldValue(UnitField.UNIT_LINE_OPERATOR, (ScopedBizUnit) lineOperator[0]);
    }).throwIfError();
    // Verifies there is exactly one unit on the container and an active export unit, then builds
    // the facility-visit value object.
    sessionForYard1111().invokeRunnable(() -> {
      Container container = Container.findContainer(CONTAINER_ID);
      assertNotNull("Container is not found", container);
      Collection units = getUnitFndr().findAllUnitsUsingEq(ContextHelper.getThreadComplex(),
                                                           container);
      assertNotNull("Unit is not found", units);
      // units.size() is widened from int to long to match 1L.
      assertEquals("More than one units available in the same number",
                   1L,
                   units.size());
      Unit unit = getUnitFndr().findActiveUnit(ContextHelper.getThreadComplex(),
                                               container,
                                               UnitCategoryEnum.EXPORT);
      assertNotNull("container is not active",unit);
      try {
        ufvVo[0] = (ValueObject) getUfvValueObjectFromUnitId(createRequestContext().getUserContext(),
                                                             CONTAINER_ID);
      } catch (BizViolation bv) {
        fail();
      }
    }).throwIfError();
    // The facade is called with the admin user context at yard 1111, not the test user at yard
    // 1131 that createRequestContext uses. Success is judged only from the messages gathered in
    // mc, and the returned value is not inspected.
    ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
    mc = MessageCollectorFactory.createMessageCollector();
    UserContext userContext = getAdminUserContextAtYrd1111();
    craneFacade.getUfvVhForEquipmentDigits(userContext, mc,
                                           CONTAINER_ID,
                                           vesselVisitKey.getVesselVisitDetailsId(),
                                           ICraneBizFacade.UnitFetchScope.ALL
    );
    assertTrueResponseSuccess(mc);
  }

  public UnitManager getUnitManager() {
    return (UnitManager) Roastery.getBean(UNIT_MANAGER_BEAN_ID);
  }

  /**
   * Each call builds a new standalone context for the test user. The carrier visit and vessel come
   * from the static caches, so repeated calls within a test produce keys for the same visit.
   * createVessel returns the vessel cached when the visit details were built.
   */
  private RequestContext createRequestContext() throws BizViolation{
    // Setup
    UserContext authenticatedUser = getTestUserContextAtYrd1131();
    StandAloneTestPresentationRequestContext context = new StandAloneTestPresentationRequestContext(authenticatedUser.getUserId());
    context.setUserContext(authenticatedUser);
    CarrierVisit visit = createCarrierVisit();
    VesselVisitKey visitKey = new VesselVisitKey(visit.getCvCvd().getCvdGkey(),
                                                 visit.getCvGkey(),
                                                 visit.getCvId(),
                                                 createVessel().getVesName());
    context.setAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString(),
                         visitKey);
    return context;
  }

  /**
   * Creates VesselVisitDetails for supplied CarrierVisit
   *
   * @param inCarrierVisit
   * @return
   * @throws BizViolation
   */
  public VesselVisitDetails createVesselVisitDetails(CarrierVisit inCarrierVisit) throws BizViolation {
    // Built at most once per cache reset. The visit phase is set to WORKING right after creation.
    if (_vesselVisitDetails == null) {

      Vessel vessel = createVessel();

      _vesselVisitDetails = VesselVisitDetails.createVesselVisitDetails(inCarrierVisit,
                                                                        findOrCreateVesselService(),
                                                                        findOrCreateItinerary(),
                                                                        vessel,
                                                                        IB_VYG_NBR,
                                                                        OB_VYG_NBR,
                                                                        CALL_NBR,
                                                                        DataSourceEnum.TESTING);
      _vesselVisitDetails.setVvdVisitPhase(CarrierVisitPhaseEnum.WORKING);
    }
    return _vesselVisitDetails;
  }

  /**
   * Runs in its own yard session. The visit is found or created by CARRIER_VISIT_ID, and it gets
   * visit details only if it has none.
   */
  private CarrierVisit createCarrierVisit() throws BizViolation {
    sessionForYard1111().invokeRunnable(() -> {
    Facility facility = getFacility();

    if (_carrierVisit == null) {
      _carrierVisit = CarrierVisit.findOrCreateVesselVisit(facility, CARRIER_VISIT_ID);

      if (_carrierVisit.getCvCvd() == null) {
        VesselVisitDetails vvd = createVesselVisitDetails(_carrierVisit);
        // Checked again after the details are built, so addVisitDetail is called only if the visit
        // still has no details.
        if (_carrierVisit.getCvCvd() == null) {
          _carrierVisit.addVisitDetail(vvd);
        }
      }

    }
    }).throwIfError();
    return _carrierVisit;

  }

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
   * Throws IllegalArgumentException, not BizViolation, if an active unit already exists for this
   * equipment and category. The new unit is made active. Only the STORAGE category also sets
   * freight kind MTY.
   */
  private UnitFacilityVisit createUfvUnit(final Equipment inEquipment,
                                          final CarrierVisit inIbCv, final CarrierVisit inObCv,
                                          final UnitCategoryEnum inCategory) throws
                                                                             BizViolation {
    // The returned yard is discarded.
    getYard();
    Facility ourFacility = getFacility();
    Complex ourComplex = getComplex();

    // In case it exists, error out.
    Unit unit = getUnitFinder().findActiveUnit(ourComplex, inEquipment, inCategory);
    if (unit != null) {
      throw new IllegalArgumentException("active Unit for " + inEquipment.getEqIdFull()
                                         + " already exists: " + unit);
    }

    // Origin mode, GIS info, goods and start state are passed as null.
    UnitFacilityVisit ufv = getUnitManager().createContainerizedUnit(null, //originMode,
                                                                     ourFacility, //originLocation,
                                                                     inIbCv, //inboundCarrier,
                                                                     inObCv, //outboundCarrier,
                                                                     inEquipment, //equipment,
                                                                     null, //unitGisInfo,
                                                                     null, //goodsBase,
                                                                     null); //startState
    unit = ufv.getUfvUnit();
    unit.makeActive();


    if (UnitCategoryEnum.STORAGE.equals(inCategory)) {
      unit.updateFreightKind(FreightKindEnum.MTY);
    }

    return ufv;
  }

  private UnitFinder getUnitFndr() {
    return (UnitFinder) Roastery.getBean(UNIT_FINDER_BEAN_ID);
  }

  /**
   * The inbound carrier is the test carrier visit, and the outbound carrier is the complex's
   * generic vessel visit. The unit is created as EXPORT and then rectified to the requested
   * transit state with ACTIVE visit state, no slot and history kept.
   */
  private UnitFacilityVisit createUfv(UfvTransitStateEnum inStage) throws BizViolation {

    // get the complex
    Complex complex = getComplex();

    // Carrier Visit
    CarrierVisit ibCv = createCarrierVisit();
    CarrierVisit obCv = CarrierVisit.getGenericVesselVisit(complex);


    // Equipment
    Equipment ctr = findOrCreateTestContainer(CONTAINER_ID, CONTAINER_TYPE);
    UnitFacilityVisit ufv = createUfvUnit(ctr, ibCv, obCv, UnitCategoryEnum.EXPORT);

    // move the visit to the requested transit state
    RectifyParms parms = new RectifyParms();
    parms.setUfvTransitState(inStage);
    parms.setIbCv(ibCv);
    parms.setObCv(obCv);
    parms.setSlot(null);
    parms.setUnitVisitState(UnitVisitStateEnum.ACTIVE);
    parms.setEraseHistory(false);
    getUnitManager().rectifyUfv(ufv, parms);
    return ufv;
  }

  public void purgeUnitsByEqId(String inEqId) {
    InventoryTestUtils.purgeUnitsByEqId(inEqId);
  }

  private UnitFinder getUnitFinder() {
    return (UnitFinder) Roastery.getBean(UNIT_FINDER_BEAN_ID);
  }

  /**
   * Fills a ValueObject from the active facility visit for the given digits. If the unit is
   * inactive, it throws UNITS_NOT_ACTIVE_IN_FACILITY inside the session, and throwIfError rethrows
   * it. The inbound carrier field is set to VESSEL_ID and the outbound carrier id to
   * CARRIER_VISIT_ID.
   */
  private ValueHolder getUfvValueObjectFromUnitId(final UserContext inUserContext,
      final String inEquipmentDigits) throws BizViolation {
    ValueObject vao = new ValueObject("UnitFacilityVisit");

    sessionForYard1111().invokeRunnable(() -> {
      UnitFacilityVisit unitFacilityVisit = getUnitManager().findActiveUfvForUnitDigits(
          inEquipmentDigits);
      Unit unit = unitFacilityVisit.getUfvUnit();

      if (!unit.isActive()) {
        throw BizViolation.create(InventoryPropertyKeys.UNITS_NOT_ACTIVE_IN_FACILITY, null,
            unit.getUnitId());
      }

      // The primary key is recorded three ways: as the key field id, as that field's value, and as
      // the entity primary key.
      vao.setPrimaryKeyField(unitFacilityVisit.getPrimaryKeyMetaFieldId());
      vao.setFieldValue(unitFacilityVisit.getPrimaryKeyMetaFieldId(),
          unitFacilityVisit.getPrimaryKey());
      vao.setFieldValue(InventoryField.POS_LOC_ID, CARRIER_VISIT_ID);
      vao.setFieldValue(InventoryField.UNIT_ID, unit.getUnitId());
      vao.setFieldValue(InventoryField.UNIT_GKEY, unit.getUnitGkey());
      vao.setFieldValue(UnitField.UFV_UNIT_ID, unit.getUnitId());
      vao.setFieldValue(UnitField.UFV_UNIT_GKEY, unit.getUnitGkey());
      vao.setEntityPrimaryKey(unitFacilityVisit.getPrimaryKey());
      vao.setFieldValue(UnitField.UFV_VISIT_STATE, UnitVisitStateEnum.ACTIVE);
      vao.setFieldValue(UnitField.UFV_ACTUAL_IB_CV, VESSEL_ID);
      vao.setFieldValue(UnitField.UFV_ACTUAL_OB_CV_ID, CARRIER_VISIT_ID);
    }).throwIfError();

    return vao;
  }
  private ScopedBizUnit getLineOperator() {
    // Cached for the life of the class; tearDown does not clear it.
    if (_lineOpr == null) {
      _lineOpr = LineOperator.findOrCreateLineOperator(LINE_ID);
    }
    return _lineOpr;
  }
  private Vessel createVessel() throws BizViolation {
    // Also never cleared by tearDown, so every test reuses the first vessel found or created.
    if (_vessel == null) {
      _vessel = Vessel.findOrCreateVessel(VESSEL_ID, "16", null, VESSEL_ID,
                                          VesselClass.findOrCreateUnknownVesselClass(), getLineOperator(), StowageSchemeEnum.ISO);
    }
    return _vessel;
  }

  /**
   * Find or create carrier service and set reference
   */
  private static CarrierService findOrCreateVesselService() {
    // Looks up SERVICE_ID first. Only when no service exists does it create one with the itinerary
    // from findOrCreateItinerary.
    if (_carrierService == null) {
      CarrierService service = CarrierService.findCarrierService(SERVICE_ID);
      if (service == null) {
        CarrierItinerary itinerary = findOrCreateItinerary();
        service = CarrierService.createCarrierService(SERVICE_ID,
                                                      SERVICE_NAME,
                                                      LocTypeEnum.VESSEL,
                                                      itinerary);
      }
      _carrierService = service;
    }
    return _carrierService;
  }

  /**
   * Find or create itinerary and set reference
   */
  private static CarrierItinerary findOrCreateItinerary() {
    // A new itinerary gets one carrier call per entry in SERVICE_UN_LOCS, in array order.
    if (_carrierItinerary == null) {
      CarrierItinerary itinerary = CarrierItinerary.findCarrierItinerary(SERVICE_ID);
      if (itinerary == null) {
        itinerary = CarrierItinerary.createCarrierItinerary(SERVICE_ID, null);
        for (String unLoc : SERVICE_UN_LOCS) {
          // Routing point requires UNLOC as portId, eg.: USNYC
          String portCode = unLoc.substring(2); // eg.: NYC
          RoutingPoint p = RoutingPoint.findOrCreateRoutingPoint(portCode, unLoc);
          // The point id is used both as the call's point and twice in the trailing array.
          itinerary.addCarrierCall(p.getPointId(), "1", "0", new String[]{p.getPointId(), p.getPointId()});
        }
      }
      _carrierItinerary = itinerary;
    }
    return _carrierItinerary;
  }
  /**
   * max is 10^(inLength-1), and the random value lies in [0, max) before being zero-padded to
   * inLength digits. For inLength 4, "%%0%dd" yields "%04d", max is 1000, and 42 becomes "0042",
   * so the first digit is always 0. For inLength 1, max is 1, so the result is always "0".
   */
  private static String getUniqueId(int inLength) {
    int max = (int) Math.pow(10, inLength - 1);
    int random = (int) (Math.random() * max);
    String formatting = String.format("%%0%dd", inLength);
    return String.format(formatting, random);
  }
  /**
   * Each of these ids is drawn once at class load, so every test in the class shares it.
   */
  private static final String CARRIER_VISIT_ID = "CV" + getUniqueId(4);
  private static final String LINE_ID = "APL";
  private static final String CONTAINER_ID = "CTRU" + getUniqueId(7);
  private static final String CONTAINER_TYPE = "2200";
  private static final String VESSEL_ID = "VVD_TS_3";

  /**
   * Not final, because tearDown sets these to null.
   */
  private static String IB_VYG_NBR = getUniqueId(2);
  private static String OB_VYG_NBR = getUniqueId(2);
  private static String CALL_NBR = getUniqueId(1);

  private static final String SERVICE_ID = "SRVID" + getUniqueId(2);
  private static final String SERVICE_NAME = "SRVName" + getUniqueId(2);
  private static final String[] SERVICE_UN_LOCS = {
      "USLAX",
      "USOAK",
      "NZAKL",
      "NZLYT",
      "ZADUR",
      "SGSIN"
  };
  private static LineOperator _lineOpr;
  private static Vessel _vessel;
  private static CarrierVisit _carrierVisit;
  private static VesselVisitDetails _vesselVisitDetails;
  private static CarrierService _carrierService;
  private static CarrierItinerary _carrierItinerary;
  private static final String UNIT_MANAGER_BEAN_ID = "unitManager";
  private static final String UNIT_FINDER_BEAN_ID = "unitFinder";
}

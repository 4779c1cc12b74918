/*
 * Builds a crane job-list scenario in the test yard and checks what the job-list services return
 * for a CHE. Before each test, setUp purges leftover data, links a CHE to a pool and point of
 * work, and plans five yard units (TESTCWL1 to TESTCWL5) for load onto CV_ID under that PoW. The
 * tests then read the list in their own Hibernate sessions: the plain list, the list with a second
 * vessel visit present, warnings on one unit's row, and a PoW shared with a second crane. Data is
 * written and the session ended before the list is read, so the reading session sees the flushed
 * setup. Rows come back as ValueObjects; getJoblist, displayValueObject and validateWorkList
 * fetch, log and check them.
 */
package com.talbero.crane;

import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.api.ArgoUtils;
import com.talbero.argo.business.api.IEvent;
import com.talbero.argo.business.api.ServicesManager;
import com.talbero.argo.business.atoms.EquipClassEnum;
import com.talbero.argo.business.atoms.EventEnum;
import com.talbero.argo.business.atoms.LocTypeEnum;
import com.talbero.argo.business.atoms.WiMoveKindEnum;
import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.argo.business.model.CarrierVisit;
import com.talbero.argo.business.model.LocPosition;
import com.talbero.argo.business.model.Yard;
import com.talbero.argo.business.reference.Container;
import com.talbero.argo.business.reference.EqComponent;
import com.talbero.argo.business.reference.EquipDamageType;
import com.talbero.argo.business.reference.Equipment;
import com.talbero.argo.business.xps.model.Che;
import com.talbero.argo.business.xps.model.ChePool;
import com.talbero.argo.business.xps.model.PointOfWork;
import com.talbero.argo.business.xps.model.WorkShift;
import com.talbero.control.business.ControlTestUtils;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.extension.ExtensionTestUtils;
import com.talbero.external.crane.CraneWarning;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.business.atoms.ExtensionLanguageEnum;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.util.scope.ScopeCoordinates;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.InventoryBizFacadeImpl;
import com.talbero.inventory.business.api.MovesCompoundField;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.business.api.UnitFinder;
import com.talbero.inventory.business.atoms.EqDamageSeverityEnum;
import com.talbero.inventory.business.atoms.UfvTransitStateEnum;
import com.talbero.inventory.business.atoms.WqTypeEnum;
import com.talbero.inventory.business.moves.IJobListHandler;
import com.talbero.inventory.business.moves.WorkInstruction;
import com.talbero.inventory.business.moves.WorkQueue;
import com.talbero.inventory.business.units.Unit;
import com.talbero.inventory.business.units.UnitEquipDamages;
import com.talbero.inventory.business.units.UnitFacilityVisit;
import com.talbero.inventory.business.units.UnitYardVisit;
import com.talbero.inventory.portal.IJobListResult;
import com.talbero.inventory.web.InventoryGuiMetafield;
import com.talbero.services.business.event.Event;
import com.talbero.services.business.rules.EventType;
import com.talbero.workflow.util.WorkflowTestUtils;
import com.talbero.xpscache.business.atoms.EquipBasicLengthEnum;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

/**
 * Work list tests need to create some containers and planWi those to a PoW, then call the api
 * so workInstructionList is built for the PoW and get WI to display for CHE.
 *
 */
public class CraneWorkListSaTestSuite extends BaseCraneSaTestSuite {
	/**
	 * Passes the JUnit test name through to the base suite.
	 */
	public CraneWorkListSaTestSuite(@NotNull final String s) {
		super(s);
	}

	/**
	 * Runs the base setup first, then switches the model and seeds data inside its own session.
	 * That session is ended before any test opens the session it reads the job list in.
	 */
	@Override
	protected void setUp() throws Exception {
		// Run class level setup
		super.setUp();

		// Do our setup
		changeModelForYard1111("CRN_WLST");
		startHibernateAtYard1111();
		setupTestData();
		endHibernate();
	}

	/**
	 * Purges before creating, so every run starts from the same CHE and five units with no stray
	 * work instructions. The order is: the CHE, the units TESTCWL1 to TESTCWL5, then every work
	 * instruction. After that it builds the CHE, pool and PoW chain.
	 */
	private void setupTestData() throws BizViolation {
		ControlTestUtils.purgeChe(CHE_NAME);
		
        // With EXPECTED_RECORD_COUNT at 5, this purges TESTCWL1 to TESTCWL5, the same ids the loop
        // below creates again.
        for (int i = 1; i <= EXPECTED_RECORD_COUNT; i++) {
            ControlTestUtils.purgeUnit("TESTCWL" + i);
        }

		// Removes all work instructions, not just this suite's, so WIs left by other tests cannot
		// raise the expected count of five.
		ControlTestUtils.purgeAllWorkInstructions();
		// -- Get our ChePoolPow structure to use for our WIs
		Che che = Che.findOrCreateChe(CHE_NAME, ContextHelper.getThreadYard(), true);
		ChePool chePool = ControlTestUtils.findOrCreateChePool(che.getCheShortName());
		PointOfWork pow = ControlTestUtils.findOrCreatePow(che.getCheShortName(), chePool);

		// Assign the PoW to our CHE
		pow.setPointofworkCheId(che.getCheId());
		// Flushes so the PoW-to-CHE link is written before units are planned against this PoW.
		HibernateApi.getInstance().flush();

		// Create the test units in the yard and plan them for load
		for (int i = 1; i <= EXPECTED_RECORD_COUNT; i++) {
			// The ids follow the purge loop above, e.g. i = 3 gives TESTCWL3, the unit
			// testCraneExceptions later looks up.
			String unitId = "TESTCWL" + i;
			// All five units are placed at the same yard position Y54.1 in the yard transit state.
			UnitYardVisit uyv = ControlTestUtils.createUnitInYard(unitId, "2200", "Y54.1", UfvTransitStateEnum.S40_YARD);
			// Planning each unit for load onto CV_ID through this PoW gives it the work
			// instruction the job list later returns, one row per unit.
			ControlTestUtils.planUnitLoad(uyv, CV_ID, "020202", pow);
		}


	}

	/*
	  * Start Hibernate
	  * Create a QC with five containers
	  * Create CarrierVisit C10
	  * Assign the PoW to the QC
	  * End Hibernate
	  *
	  * Start Hibernate
	  * Call getJoblist with QC
	  * Validate work list
	  * End hibernate
	  */
    public void testCraneWorkList() {
		// The list is fetched inside this session, but validateWorkList runs after endHibernate on
		// the ValueObjects already returned.
		startHibernateAtYard1111();
        LOGGER.warn( "Starting at " + new Date().getTime() );

        LOGGER.warn("Joblist");
        // A null result means the CHE short name was not found or the handler raised a
        // BizViolation, since getJoblist returns null in both cases.
        List<ValueObject> workList = getJoblist(CHE_NAME, CV_ID);
        if (workList == null) {
            fail("Failed to get worklist");
        }
        assertEquals("Incorrect number of entries in the work list.", EXPECTED_RECORD_COUNT, workList.size());
        
        LOGGER.warn("Number of records found: " + workList.size());
        // Logs a header of field ids taken from the first row, then one line of values per row.
        displayValueObject(workList.get(0), true);
        for (ValueObject record : workList) {
            displayValueObject(record, false);
        }
        LOGGER.warn( "Done at " + new Date().getTime() );

		endHibernate();

        // Repeats the count check and asserts that every expected field is present in every row.
        validateWorkList(workList);
    }


	/**
	 * Adds a second vessel visit with one planned unit under the same PoW. The list asked for
	 * CV_ID must still hold exactly five rows, so the sixth WI has to be filtered out by visit.
	 */
	public void testCraneWorkListWithMultipleVisitsBeingServed() throws BizViolation {
	  // Create a second carrier visit
	  startHibernateAtYard1111();
	  CarrierVisit.findOrCreateVesselVisit(ContextHelper.getThreadFacility(), "CWLVV");
	  endHibernate();

	  // Get the same QC and its PoW
	  startHibernateAtYard1111();
	  // The CHE already exists from setUp, so it is looked up with the flag set to false rather
	  // than true as in setUp.
	  Che che = Che.findOrCreateChe(CHE_NAME, ContextHelper.getThreadYard(), false);
	  ChePool chePool = ControlTestUtils.findOrCreateChePool(che.getCheShortName());
	  PointOfWork pow = ControlTestUtils.findOrCreatePow(che.getCheShortName(), chePool);

	  // Create our dummy container in the yard and create a work instruction for the second vessel visit
      ControlTestUtils.purgeUnit("TESTCWT001");
	  // Flushes the purge before the unit is created again under the same id in this session.
	  HibernateApi.getInstance().flush();
	  UnitYardVisit uyv = ControlTestUtils.createUnitInYard("TESTCWT001", "2200", "Y54.1", UfvTransitStateEnum.S40_YARD);
	  // Planned against CWLVV instead of CV_ID but through the same PoW, so only the visit filter
	  // separates it from the setUp units.
	  ControlTestUtils.planUnitLoad(uyv, "CWLVV", "020202", pow);
	  endHibernate();

	  // Call getJobList and only 5 records come back
      startHibernateAtYard1111();
	  LOGGER.warn("Starting at " + new Date().getTime());
	  LOGGER.warn("Joblist");
	  // The filter is CV_ID, so TESTCWT001 on CWLVV must be left out: five rows expected, not six.
	  List<ValueObject> workList = getJoblist(CHE_NAME, CV_ID);
	  if (workList == null) {
		fail("Failed to get worklist");
	  }
	  assertEquals("Incorrect number of entries in the work list.", EXPECTED_RECORD_COUNT, workList.size());

	  LOGGER.warn("Number of records found: " + workList.size());
	  displayValueObject(workList.get(0), true);
	  for (ValueObject record : workList) {
		displayValueObject(record, false);
	  }
	  LOGGER.warn("Done at " + new Date().getTime());
	  endHibernate();

	  validateWorkList(workList);
	}


	/*
	 * testCraneExceptions
	 *
	 * Need to list exceptions 1 container will reference
	 * For example:
	 * 1) Hazardous
	 * 2) RunTime error
	 *
	 */
   public void testCraneExceptions() throws BizViolation {
      // Gives TESTCWL3 one major damage and records a heavy-for-CHE error event against its next
      // WI, then reads the list through the crane facade. That unit's row must carry both the
      // hazardous and the heavy-for-CHE warning icons.
      final String cheName = CHE_NAME;
    final String containerNbr = "TESTCWL3";
    final String codeExtName = "Crane Warning Unit Test";
        startHibernateAtYard1111();

    // The container is found first, and its attached unit is then resolved within the thread
    // complex.
    Equipment ctr = Container.findContainer(containerNbr);
    UnitFinder uf = (UnitFinder) Roastery.getBean("unitFinder");
          Unit unit = uf.findAttachedUnit(ContextHelper.getThreadComplex(), ctr);
    // The number is turned into the string "2230" and used as both code and description for the
    // damage type and component. findOrCreate lets reruns reuse them.
    long designation = 2230;
    String damageCode = String.valueOf(designation);
    EquipDamageType edt = EquipDamageType.findOrCreateEquipDamageType(damageCode, damageCode, EquipClassEnum.CONTAINER);
    EqComponent eqc = EqComponent.findOrCreateEqComponent(damageCode, damageCode, EquipClassEnum.CONTAINER);

        // Damages
    try {
          // Existing damage items are cleared first so reruns don't pile up items. A BizViolation
          // here fails the test and carries its message.
          UnitEquipDamages damages = unit.getDamages(ctr);
          if (damages != null) {
          damages.deleteAllDamageItems();
          }
    } catch (BizViolation bv) {
              assertTrue(bv.getMessage(),false);
    }
    // One MAJOR item stamped with the current time is attached to the unit equipment found by full
    // equipment id, then the unit is saved.
    UnitEquipDamages damages = new UnitEquipDamages();
    damages.addDamageItem(edt, eqc, EqDamageSeverityEnum.MAJOR, ArgoUtils.timeNow(), null);
          unit.getUnitEquipment(ctr.getEqIdFull()).attachDamages(damages);
          HibernateApi.getInstance().save(unit);
        Che che = Che.findOrCreateChe(cheName, ContextHelper.getThreadYard(), true);
        // The live facility visit's next WI is the load WI planned in setUp. It becomes the
        // event's related entity.
        UnitFacilityVisit ufv = unit.getUfvForFacilityLiveOnly(ContextHelper.getThreadFacility());
        WorkInstruction wi = ufv.getNextWorkInstruction();

        try {
          // Records a CHE_ERROR_UNIT_HEAVY_FOR_CHE event for this CHE and WI. The check below
          // expects a heavy-for-CHE icon on TESTCWL3's row.
          Event event = (Event) createTestEvent(che, wi, "TestEvent");
        } catch (BizViolation bv) {
              assertTrue(bv.getMessage(),false);
        }

        // The session ends before the facade is called, and the facade is given its own user
        // context for yard 1111.
        endHibernate();


      ICraneBizFacade craneFacade =
              (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
      MessageCollector mc =
              MessageCollectorFactory.createMessageCollector();
      // Errors go into the message collector, and the assertion fails if it holds any error.
      List<ValueObject> currentJobList = craneFacade.getJoblist(getTestUserContextAtYrd1111(), mc, cheName, null, true, true);
      assertFalse("Error in getting Job List " + mc.getMessages().iterator().hasNext(), mc.hasError());

      boolean foundDamage = false;
      boolean foundRuntimeError = false;
      // Only the first row whose UNIT_ID matches is checked, and the loop breaks after it. If no
      // row matches, both flags stay false and the assertions below fail.
      for (ValueObject vo : currentJobList) {
          if (vo.getFieldValue(InventoryGuiMetafield.UNIT_ID).equals(containerNbr)) {
              List<CraneWarning> myWarnings = (List<CraneWarning>)vo.getFieldValue(CraneGuiMetafield.WI_WARNING);
              for (CraneWarning warning : myWarnings) {
                  // Warnings are matched by comparing icons with those of the singleton warning
                  // types, not by object identity.
                  if (CraneWarning.getInstance(CraneWarning.CraneWarningType.CRANE_WARNING_HAZARDOUS_0).getIcon().equals(warning.getIcon())) {
                      foundDamage = true;
                  } else if (CraneWarning.getInstance(CraneWarning.CraneWarningType.CRANE_WARNING_CHE_HEAVY_FOR_CHE).getIcon().equals(warning.getIcon())) {
                      foundRuntimeError = true;
                  }
              }
              break;
          }
      }

      assertTrue("Expected damage warning not found for the work instruction", foundDamage);
      assertTrue("Expected runtime warning not found for the work instruction", foundRuntimeError);
    }


	/**
	 * A PoW owned by one QC is also assigned to a second QC; the discharge WIs of that PoW
	 * must show in the second QC's job list.
	 */
	public void testCraneWorkListOfPowIsAssignedDiffPool() {
		// QC28 owns the PoW and QC18 is given that PoW's pkey. Three discharge WIs on DISCHVV
		// under the PoW must then all show in QC18's list.
		final String cheId = "QC28";
		final String cheId1 = "QC18";
		final String vesId = "DISCHVV";

		final String unitVslPos1 = "010182";
		final String unitVslPos2 = "010382";
		final String unitVslPos3 = "010582";

		final String unitId1 = "CRNU000001";
		final String unitId2 = "CRNU000002";
		final String unitId3 = "CRNU000003";

		final String unitYardPos1 = "Y52.1";
		final String unitYardPos2 = "Y54.1";
		final String unitYardPos3 = "Y56.1";

		// One-element arrays let the lambdas below store the PoW and work shift, which later
		// sessions use.
		PointOfWork[] qcPow = new PointOfWork[1];
		WorkShift[] ws = new WorkShift[1];

		// Each invokeRunnable runs its block in its own session for yard 1111. throwIfError
		// rethrows a failure so the test stops at that step.
		sessionForYard1111().invokeRunnable(() -> {
			ControlTestUtils.purgeChe(cheId);
			ControlTestUtils.purgeChe(cheId1);

			// Purges every WI so that only the three discharge WIs created below can make up the
			// count of three.
			ControlTestUtils.purgeAllWorkInstructions();

			ControlTestUtils.purgeUnit(unitId1);
			ControlTestUtils.purgeUnit(unitId2);
			ControlTestUtils.purgeUnit(unitId3);
		}).throwIfError();

		sessionForYard1111().invokeRunnable(() -> {
			// -- Get our ChePoolPow structure to use for our WIs
			Che che = Che.findOrCreateChe(cheId, ContextHelper.getThreadYard(), true);
			ChePool chePool = ControlTestUtils.findOrCreateChePool(che.getCheShortName());
			qcPow[0] = ControlTestUtils.findOrCreatePow(che.getCheShortName(), chePool);

			// Links QC28 to the pool its PoW was created in.
			che.setChePool(chePool);

			Yard yard = ContextHelper.getThreadYard();

			// The shift for DISCHVV is owned by QC28's PoW. Its gkey is later stored as each work
			// queue's first related shift.
			ws[0] = createWorkShiftsForVesselVisit(vesId, qcPow[0], yard);

			Che che1 = Che.findOrCreateChe(cheId1, ContextHelper.getThreadYard(), true);
			// Pointing QC18 at QC28's PoW pkey is the shared-PoW condition this test checks.
			che1.setChePowPkey(qcPow[0].getPointofworkPkey());

			// -- Create Yard position
			LocPosition.createYardPosition(yard, unitYardPos1, null, EquipBasicLengthEnum.BASIC20, false);
			LocPosition.createYardPosition(yard, unitYardPos2, null, EquipBasicLengthEnum.BASIC20, false);
			LocPosition.createYardPosition(yard, unitYardPos3, null, EquipBasicLengthEnum.BASIC20, false);

			// Flushes the CHEs, shift and yard positions before the per-unit sessions below use
			// them.
			HibernateApi.getInstance().flush();
		}).throwIfError();

		// Each unit gets its own session and its own vessel slot, yard slot and WI pkey; the three
		// calls differ only in these values.
		createUnitAndDischargeWi(unitId1, vesId, unitVslPos1, unitYardPos1, qcPow[0], 918045L, ws[0]);

		createUnitAndDischargeWi(unitId2, vesId, unitVslPos2, unitYardPos2, qcPow[0], 918046L, ws[0]);

		createUnitAndDischargeWi(unitId3, vesId, unitVslPos3, unitYardPos3, qcPow[0], 918047L, ws[0]);

		sessionForYard1111().invokeRunnable(() -> {
			// Asks with QC18's name, not the owner QC28, filtered to DISCHVV.
			List<ValueObject> workList = getJoblist(cheId1, vesId);
			assertTrue("Job list wrongly displayed ", workList.size() == 3);
		}).throwIfError();
	}

	/**
	 * Builds a work shift for the visit with fixed pkey, owner pkey, production and timing values,
	 * sets the owner PoW entity last, and saves it in the caller's session.
	 */
	private WorkShift createWorkShiftsForVesselVisit(String inVesselVisit, PointOfWork inPOW, Yard inYard) {
		WorkShift shift = new WorkShift();
		shift.setWorkshiftPkey(-214203879L);
		shift.setWorkshiftYard(inYard);
		shift.setWorkshiftStartTime(new Date());
		shift.setWorkshiftVisit(inVesselVisit);
		shift.setWorkshiftOwnerPowPkey(-1835090166L);
		shift.setWorkshiftProduction(10L);
		shift.setWorkshiftDualProduction(20L);
		shift.setWorkshiftAboveDeckPenalty(0L);
		shift.setWorkshiftDuration(32400000L);
		shift.setWorkshiftCost(0.0F);
		shift.setWorkshiftNextShiftPkey(0L);
		shift.setWorkshiftNextShiftPriority(1L);
		shift.setWorkshiftWorkState(1L);
		shift.setWorkshiftBerthLocation(-1L);
		shift.setWorkshiftShiftName("24 HR shift");
		shift.setWorkshiftTwinProduction(20L);
		shift.setWorkshiftTandemProduction(20L);
		shift.setWorkshiftQuadProduction(20L);
		shift.setWorkshiftShiftForkFollowQC(Boolean.FALSE);
		shift.setWorkshiftShiftRTGFollowQC(Boolean.FALSE);
		shift.setWorkshiftShiftForkAssignment(1L);
		shift.setWorkshiftShiftRTGAssignment(1L);
		shift.setWorkshiftShiftForks(0L);
		shift.setWorkshiftShiftRTGs(0L);
		shift.setWorkshiftOwnerPow(inPOW);

		HibernateApi.getInstance().save(shift);
		return shift;
	}

	/**
	 * Creates the unit on the vessel and then its discharge WI in one session. A BizViolation is
	 * logged and fails the test.
	 */
	private void createUnitAndDischargeWi(String inUnitId, String inVesId, String inUnitVslPos, String inUnitYardPos,
										  PointOfWork inQcPow, Long inWiPkey, WorkShift inWorkShift) {
		sessionForYard1111().invokeRunnable(() -> {
			UnitYardVisit uyv = null;
			try {
				uyv = ControlTestUtils.createUnitOnVessel(inUnitId, "2200", inVesId, inUnitVslPos);

				createDischareWi(uyv.getUyvUfv(), inUnitYardPos, inVesId, inWiPkey, inQcPow, inWorkShift);
			} catch (BizViolation bv) {
				// The violation is logged and fails the test here, so a failed unit or WI does not
				// show up later as a short job-list count.
				LOGGER.warn("Exception in create vessel : " + bv.getMessage());
				Assert.fail("Exception in create vessel : " + bv.getMessage());
			}
		}).throwIfError();
	}

	/**
	 * Finds the vessel visit in the yard's facility and sets up a DISCH work queue that is blue,
	 * tied to the PoW and to the shift. It then makes a planned vessel-discharge WI for the unit's
	 * yard visit, targeted at a yard position.
	 */
	private void createDischareWi(UnitFacilityVisit inUfv, String inYardPos, String inVesId, Long inWiPkey,
								  PointOfWork inQcPow, WorkShift inWorkShift)
			throws BizViolation {
		Yard yard = ContextHelper.getThreadYard();
		CarrierVisit cv = CarrierVisit.findCarrierVisit(yard.getYrdFacility(), LocTypeEnum.VESSEL, inVesId);

		WorkQueue wq = WorkQueue.findOrCreateWorkQueue(yard.getYrdGkey(), 1L);
		// The queue name is built from the visit id, e.g. DISCHVV gives "DISCHVV-DISCH-21A".
		wq.setFieldValue(MovesField.WQ_NAME, cv.getCvId() + "-DISCH-21A");
		wq.setFieldValue(MovesField.WQ_POS_LOC_ID, cv.getCvId());
		wq.setFieldValue(MovesField.WQ_POS_LOC_TYPE, LocTypeEnum.VESSEL);
		wq.setFieldValue(MovesField.WQ_TYPE, WqTypeEnum.DISCH);
		wq.setFieldValue(MovesField.WQ_POW, inQcPow.getPointofworkGkey());
		wq.setFieldValue(MovesField.WQ_IS_BLUE, Boolean.valueOf(true));
		wq.setFieldValue(MovesCompoundField.WQ_FIRST_RELATED_SHIFT, inWorkShift.getWorkshiftGkey());

		// The WI is attached to the unit's yard visit for this yard, taken from the facility visit
		// passed in.
		UnitYardVisit uyv = inUfv.getUyvForYard(yard);

		WorkInstruction wi = WorkInstruction.findOrCreateWorkInstruction(uyv, 1.0D, wq, 1);

		// Marks the WI as a planned discharge from this vessel visit, the kind of WI the
		// shared-PoW test expects in the list.
		wi.setFieldValue(MovesField.WI_CARRIER_LOC_TYPE, LocTypeEnum.VESSEL);
		wi.setFieldValue(MovesField.WI_CARRIER_LOC_ID, cv.getCvId());
		wi.setFieldValue(MovesField.WI_MOVE_KIND, WiMoveKindEnum.VeslDisch);
		wi.setFieldValue(MovesField.WI_MOVE_STAGE, WiMoveStageEnum.PLANNED);

		LocPosition yardPos = null;
		try {
			// -- Create Yard position with bay & slot as passed
			Unit unit = inUfv.getUfvUnit();
			// The yard position uses the unit's own basic length. If it cannot be built, the test
			// fails instead of going on with a null position.
			yardPos = LocPosition.createYardPosition(yard, inYardPos, null, unit.getBasicLength(), false);

		} catch (BizViolation bv) {
			Assert.fail("Failed to create yardPos!");
		}
		wi.setFieldValue(MovesField.WI_POSITION, yardPos);
		// The caller passes a distinct pkey for each WI, e.g. 918045 to 918047 for the three
		// units.
		wi.setFieldValue(MovesField.WI_PKEY, inWiPkey);

		// saveOrUpdate persists the WI whether findOrCreate returned a new one or an existing one.
		HibernateApi.getInstance().saveOrUpdate(wi);
	}


	/**
	 * Reads the Groovy source from a path relative to the working directory, logs it, and creates
	 * or updates the extension in the given scope. An IOException is only logged, so a missing
	 * file does not fail the caller.
	 */
	private static void loadCodeExtension(UserContext inUserContext,
			String inExtType,
			String inCodeExtName,
					ScopeCoordinates inScopeCoordinates) {
		try {
            String groovy = WorkflowTestUtils.getFileContent(new File("extension/system/UnitWarningCodeExtension.groovy"));

            LOGGER.info(groovy);
            ExtensionTestUtils.createOrUpdateExtension(inUserContext, inExtType, ExtensionLanguageEnum.GROOVY, inCodeExtName, groovy, inScopeCoordinates);
		} catch (IOException e) {
			LOGGER.error("Error loading code extension", e );
		}

	}

	/**
	 * Records the event through the services manager bean with an empty FieldChanges, the resolved
	 * heavy-for-CHE event type, the CHE and the related entity, and null for all other arguments.
	 */
	private IEvent createTestEvent(Che inChe, Entity inRelatedEntity, String inMessage) throws BizViolation {

		FieldChanges extraFieldChanges = new FieldChanges();
		ServicesManager servicesManager = (ServicesManager) Roastery.getBean("servicesManager");

		return servicesManager.recordEvent(EventType.resolveIEventType(EventEnum.CHE_ERROR_UNIT_HEAVY_FOR_CHE), null,
				null, null, null, inChe,
				null, extraFieldChanges, null, inRelatedEntity, null);

	}

	/**
	 * Convenience method to get the work list to display at the CHE
	 */
	private static List<ValueObject> getJoblist(String inCheName, String inVesselVisitId) {
		// Stays null if no CHE matches the short name or a BizViolation is raised. The violation
		// is only logged, so callers must check for null.
		List<ValueObject> currentJobList = null;
		IJobListHandler jobListHandler =
				(IJobListHandler) Roastery.getBean("jobListHandlerPea");

		InventoryBizFacadeImpl invBizFacade = new InventoryBizFacadeImpl();
		try {
			// The CHE is looked up by short name as a map, and that map is passed to the handler
			// together with the vessel visit filter.
			Map cheMap = invBizFacade.getCheByShortName(ContextHelper.getThreadUserContext(), inCheName);
			if (cheMap != null) {
				IJobListResult result = jobListHandler.getJobList(ContextHelper.getThreadUserContext(), cheMap,
						inVesselVisitId, false, true, true);
				currentJobList = result.getCurrentJobList();
			}
		}
		catch (BizViolation bv) {
			LOGGER.warn("Exception in getJobList: " + bv.getMessage());
		}
		return currentJobList;
    }

    /*
     * Dump the ValueObject contents to screen
     */
    private static void displayValueObject(ValueObject inValueObject, boolean inHeaderRow) {

        // Builds one pipe-separated line: field ids for a header row, values otherwise. For
        // example, fields A and B with values 1 and 2 give "|A|B" and "|1|2".
        MetafieldIdList vaoFields = inValueObject.getFields();
        StringBuilder record = new StringBuilder("");
        for (MetafieldId field : vaoFields) {
            if (inHeaderRow) {
                record.append("|" + field.getFieldId());
            } else {
                record.append("|" + inValueObject.getFieldValue(field));
            }
        }
        LOGGER.warn(record);

    }


    /*
     * Validate our work list
     */
    private static void validateWorkList(List<ValueObject> inActualValues) {
        // Checks the row count first, then every expected field in every row. Each missing field
        // is logged with its row index before the assertion fails.
        List<MetafieldId> expectedFields = getExpectedFields();

        int actualRecords = inActualValues.size();
        assertEquals("Expected " + EXPECTED_RECORD_COUNT + " records. Found " + actualRecords + " instead.", EXPECTED_RECORD_COUNT, actualRecords);
        displayValueObject(inActualValues.get(0), true);
        for (int v = 0; v < inActualValues.size(); v++) {

            for (MetafieldId field : expectedFields) {
                if(!inActualValues.get(v).isFieldPresent(field)) {
                    LOGGER.warn("Could not find field " + field + " in record " + v);
                }
                assertTrue("Could not find field " + field, inActualValues.get(v).isFieldPresent(field));
            }
            displayValueObject(inActualValues.get(v), false);
        }
    }

    /**
     * Returns a fresh list of fourteen fields. Only their presence in each row is checked, not
     * their values.
     */
    private static List<MetafieldId> getExpectedFields() {
        List<MetafieldId> expectedFields = new ArrayList<MetafieldId>();

        expectedFields.add(MovesField.WQ_NAME);
        expectedFields.add(MovesField.WI_SEQUENCE);
        expectedFields.add(InventoryField.UNIT_ID);
        expectedFields.add(UnitField.UFV_EQUIP_TYPE);
        expectedFields.add(MovesField.WI_ESTIMATED_MOVE_TIME);
        expectedFields.add(MovesField.WI_EC_STATE_ITV_DISPATCH);
        expectedFields.add(MovesField.WI_ITV_ID);
        expectedFields.add(MovesField.WI_MOVE_STAGE);
        expectedFields.add(MovesField.WI_MOVE_KIND);
        expectedFields.add(InventoryField.UFV_LAST_KNOWN_POSITION);
        expectedFields.add(MovesField.WI_POSITION);
        expectedFields.add(MovesField.WI_SERVICE_ORDER);
        expectedFields.add(MovesField.WI_IS_TANDEM_WITH_PREVIOUS);
        expectedFields.add(MovesField.WI_IS_TANDEM_WITH_NEXT);

        return expectedFields;
    }
	
	
	/**
	 * All progress and dumps in this suite are logged at warn level, except the extension source,
	 * which is logged at info.
	 */
	private final static Logger LOGGER = Logger.getLogger(CraneWorkListSaTestSuite.class);

	/**
	 * Sets both how many units setUp creates and the row count every list test expects.
	 */
	private static final int EXPECTED_RECORD_COUNT = 5;

}

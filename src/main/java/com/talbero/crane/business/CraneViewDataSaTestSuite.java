/*
 * Integration tests that drive the QC task handlers through vessel discharge sequences and, after
 * each step, check three things: the WA status and WI move stage, the ECS events emitted, and the
 * position-to-units map returned by the crane facade's getUnitsForQcPositions. Every test first
 * calls initializeTestDataIfNeeded. On its first call it loads the discharge moves and the
 * ECS-to-ECI QC position map into static fields, and on later calls it resets the move and unit
 * data instead. Each move is then dispatched through dispatchCarryWiAndGetQcWaGkey, and the
 * returned WA gkey keys every handler input that follows. CraneViewData holds one expected map
 * entry, and assertCraneViewMapContainsEntries compares it field by field, skipping fields left
 * null.
 */
package com.talbero.crane.business;

import com.talbero.argo.business.atoms.WaStatusEnum;
import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.control.ControlBizMetafield;
import com.talbero.control.business.qc.CraneEciPositionHelper;
import com.talbero.control.business.taskhandlers.BaseTaskHandlerTestCaseForSingles;
import com.talbero.control.business.taskhandlers.qc.HandleQcKnownCntrHandled;
import com.talbero.control.business.taskhandlers.qc.HandleQcKnownCntrOffQc;
import com.talbero.control.business.taskhandlers.qc.HandleQcUnknownCntrHandled;
import com.talbero.control.business.taskhandlers.qc.HandleQcUnknownCntrIdentified;
import com.talbero.control.business.taskhandlers.qc.HandleQcUnknownCntrOnQc;
import com.talbero.control.data.BaseSingleCntrMoveTestData;
import com.talbero.control.data.BasicVesselDschOnAgvJobTestData;
import com.talbero.control.data.util.ContainerMoveTestDataProvider;
import com.talbero.control.eci.EciQcPosition;
import com.talbero.control.eci.api.EciCraneLiftMode;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueMap;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.util.time.CodeTimer;
import com.talbero.inventory.business.atoms.CarryPositionEnum;
import com.talbero.xpscache.business.atoms.EquipBasicLengthEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.testng.annotations.BeforeTest;

	/**
	 * Tests the crane view data built for QC positions during vessel discharges.
	 */
	public class CraneViewDataSaTestSuite extends BaseTaskHandlerTestCaseForSingles
	{

		/**
		 * Passes the test name unchanged to the base single-move task handler test case.
		 */
		public CraneViewDataSaTestSuite(String inS)
		{
			super(inS);
		}

		/**
		 * Runs before the tests through the TestNG BeforeTest annotation. Base setup comes first,
		 * then logging for this suite and the data provider is raised to DEBUG so that CodeTimer
		 * intervals and provider output appear.
		 */
		@Override
		@BeforeTest
		protected void setUp() throws Exception
		{
			super.setUp();
			LOGGER.setLevel(Level.DEBUG);
			// The provider's logger is looked up by its class name as a string, so a renamed or
			// moved provider class would keep logging at its old level.
			Logger.getLogger("com.talbero.control.data.util.ContainerMoveTestDataProvider").setLevel(Level.DEBUG);
		}
		/**
		 * Not used in this test.
		 * @throws BizViolation
		 */
		protected BaseSingleCntrMoveTestData initializeGlobalData() throws BizViolation
		{
			// Tests here take their moves from _dschList rather than from a single global data
			// object.
			return null;
		}

		/**
		 * Dispatch the carry wi of the move and return the associated qc wa gkey
		 * @param inBaseSingleCntrMoveTestData
		 * @return the qc wa gkey, or -1 if dispatching failed
		 */
		private Long dispatchCarryWiAndGetQcWaGkey(BaseSingleCntrMoveTestData inBaseSingleCntrMoveTestData)
		{
			// Starts at -1 and is replaced only once initiateQcMove returns, so -1 is the result
			// whenever a BizViolation interrupts the try block and failOnException hands control
			// back.
			Long qcWaGkey = -1L;
			try
			{
				// The session opened here is closed in the finally block, so each call leaves no
				// session open even when dispatching throws.
				startHibernateAtYard1111();
				// The carry WI is dispatched before the QC move is initiated. The work assignment
				// gkey from initiateQcMove keys every later handler input map and state assertion
				// for this move.
				inBaseSingleCntrMoveTestData.dispatchCarryWi();
				//initiate Qc move
				qcWaGkey = inBaseSingleCntrMoveTestData.initiateQcMove().getWorkassignmentGkey();
			}
			catch(BizViolation bv)
			{
				// Reports the violation under this method's name as the failure context.
				failOnException("dispatchCarryWiAndGetQcWaGkey", bv);
			}
			finally
			{
				endHibernate();
			}
			// Callers pass this gkey straight to handlerInputMap and the event field map builders.
			return qcWaGkey;
		}

		/**
		 * Single discharge from vessel to trolley and then directly onto the ITV, without using the platform.
		 */
		public void testAllTasksInOrderWithoutPlatform()
		{
			// Loads or resets the shared data first, so moves changed by an earlier test start
			// again from their initial state.
			initializeTestDataIfNeeded();
			// Only the first discharge move from the loaded data is used in this single-move test.
			BasicVesselDschOnAgvJobTestData dschTestData1 = _dschList.get(0);

			// Dispatching comes before any handler runs, because the handlers act on an existing
			// QC WA identified by this gkey.
			Long qcWaGkey1 = dispatchCarryWiAndGetQcWaGkey(dschTestData1);
			// Before any QC event the WA is expected to be UNKNOWN, with no WI move stage given to
			// check.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.UNKNOWN, null);

			//on qc - unknown
			assertHandlerRunsOk(new HandleQcUnknownCntrOnQc(), handlerInputMap(qcWaGkey1));
			// The on-QC handler for an unknown container moves the WA from UNKNOWN to ACCEPTED.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, null);

			//cntr handled (from vessel to trolley)
			assertHandlerRunsOk(
					new HandleQcUnknownCntrHandled(),
					qcEventFieldMapForCntrHandled(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getOriginPositionEcsFormat(),
							dschTestData1.getAutoDbPosQcMainTrolley(),
							EciCraneLiftMode.SINGLE));
			// The still unknown container is lifted from its vessel origin to the main trolley,
			// and the WA stays ACCEPTED with no stage. The following QCFL carries no unit id. The
			// map entry at the main trolley has only the QC reference id; unit, CHE and carry
			// position are null and therefore not checked.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, null);
			//check for QCFL
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCFL", qcWaGkey1,
					null,//unit id
					dschTestData1.getQcRefId(), dschTestData1.getLocSlotQcMainTrolley());//eci position
			//check the crane view map
			assertCraneViewMapContainsEntry(new CraneViewData(
					dschTestData1.getAutoDbPosQcMainTrolley(),
					dschTestData1.getQcRefId(),
					null, null, null));

			//External cntr identified
			assertHandlerRunsOk(
					new HandleQcUnknownCntrIdentified(),
					qcEventFieldMapForCntrIdentified(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getUnitId()));
			// Identification brings the WI to FETCH_UNDERWAY. The transfer-allowed, UCID and QCFL
			// events below now carry the unit id. The main trolley entry gains the unit id, which
			// also makes the helper check a 40ft basic length.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, WiMoveStageEnum.FETCH_UNDERWAY);
			//check for transfer allowed, UCID and QCFL events
			assertTransferAllowedEventsExists(dschTestData1.getFetchCheName(), qcWaGkey1,
					dschTestData1.getUnitId(), dschTestData1.getQcRefId());
			// UCID is checked with a null position argument, unlike the QCFL events.
			assertEcEventExists(dschTestData1.getFetchCheName(), "UCID", qcWaGkey1,
					dschTestData1.getUnitId(),
					dschTestData1.getQcRefId(), null);
			// A second QCFL is expected at the same main trolley slot as the unidentified one,
			// this time with the unit id.
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCFL", qcWaGkey1,
					dschTestData1.getUnitId(),
					dschTestData1.getQcRefId(), dschTestData1.getLocSlotQcMainTrolley());
			//check the crane view map
			assertCraneViewMapContainsEntry(new CraneViewData(
					dschTestData1.getAutoDbPosQcMainTrolley(),
					dschTestData1.getQcRefId(),
					dschTestData1.getUnitId(), null, null));

			//carry on qc
			assertHandlerRunsOk(new HandleQcKnownCntrHandled(),
					qcEventFieldMapForCntrHandled(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getAutoDbPosQcMainTrolley(),
							dschTestData1.getPosOnItvEcsFormat(),
							EciCraneLiftMode.SINGLE));
			// Placing the known container from the main trolley onto the ITV moves the WI to
			// CARRY_UNDERWAY, and QCPL is expected at the ITV slot. The map entry switches to the
			// getAutoDbPosQcTp position with no reference id, but with the carry CHE name and a
			// CENTER carry position.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, WiMoveStageEnum.CARRY_UNDERWAY);
			//check for QCPL
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCPL", qcWaGkey1,
					null,//unit id
					dschTestData1.getQcRefId(), dschTestData1.getLocSlotItv());//eci position
			//check the crane view map
			assertCraneViewMapContainsEntry(new CraneViewData(
					dschTestData1.getAutoDbPosQcTp(),
					null,
					dschTestData1.getUnitId(),
					dschTestData1.getCarryCheName(),
					CarryPositionEnum.CENTER));

			//off qc
			assertHandlerRunsOk(new HandleQcKnownCntrOffQc(), handlerInputMap(qcWaGkey1));
			//the qc wa is completed
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.COMPLETED, WiMoveStageEnum.CARRY_UNDERWAY);
		}

		/**
		 * Single discharge from vessel to trolley, via the platform where it is identified, then back to the
		 * trolley and onto the ITV.
		 */
		public void testAllTasksInOrderViaPlatform()
		{
			initializeTestDataIfNeeded();
			// As in the test without the platform, only the first discharge move is used.
			BasicVesselDschOnAgvJobTestData dschTestData1 = _dschList.get(0);
			// Same start as the path without the platform: reset data, dispatch, then expect an
			// UNKNOWN WA.
			Long qcWaGkey1 = dispatchCarryWiAndGetQcWaGkey(dschTestData1);
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.UNKNOWN, null);

			//on qc - unknown
			assertHandlerRunsOk(new HandleQcUnknownCntrOnQc(), handlerInputMap(qcWaGkey1));
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, null);

			//cntr handled (from vessel to trolley)
			assertHandlerRunsOk(
					new HandleQcUnknownCntrHandled(),
					qcEventFieldMapForCntrHandled(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getOriginPositionEcsFormat(),
							dschTestData1.getAutoDbPosQcMainTrolley(),
							EciCraneLiftMode.SINGLE));
			// The first lift, from vessel to main trolley, is identical to the path without the
			// platform.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, null);
			//check for QCFL
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCFL", qcWaGkey1,
					null,//unit id
					dschTestData1.getQcRefId(), dschTestData1.getLocSlotQcMainTrolley());//eci position
			//check the crane view map
			assertCraneViewMapContainsEntry(new CraneViewData(
					dschTestData1.getAutoDbPosQcMainTrolley(),
					dschTestData1.getQcRefId(),
					null, null, null));

			//cntr handled (place to Platform)
			assertHandlerRunsOk(
					new HandleQcUnknownCntrHandled(),
					qcEventFieldMapForCntrHandled(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getAutoDbPosQcMainTrolley(),
							dschTestData1.getAutoDbPosQcPlatform(),
							EciCraneLiftMode.SINGLE));
			// The second unknown-container handling takes the container from the main trolley to
			// the platform, and the WA stays ACCEPTED with no stage. A QCPL without unit id is
			// expected at the platform slot, and the map entry moves to the platform position,
			// still holding only the reference id.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, null);
			//check for QCPL
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCPL", qcWaGkey1,
					null,//unit id
					dschTestData1.getQcRefId(), dschTestData1.getLocSlotQcPlatform());//eci position
			//check the crane view map
			assertCraneViewMapContainsEntry(new CraneViewData(
					dschTestData1.getAutoDbPosQcPlatform(),
					dschTestData1.getQcRefId(),
					null, null, null));

			//External cntr identified
			assertHandlerRunsOk(
					new HandleQcUnknownCntrIdentified(),
					qcEventFieldMapForCntrIdentified(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getUnitId()));
			// Identification happens while the container sits on the platform. The map entry stays
			// at the platform position with the unit id added, while the QCFL below is checked at
			// the main trolley slot.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, WiMoveStageEnum.FETCH_UNDERWAY);
			//check for transfer allowed, UCID and QCFL events
			assertTransferAllowedEventsExists(dschTestData1.getFetchCheName(), qcWaGkey1,
					dschTestData1.getUnitId(), dschTestData1.getQcRefId());
			assertEcEventExists(dschTestData1.getFetchCheName(), "UCID", qcWaGkey1,
					dschTestData1.getUnitId(),
					dschTestData1.getQcRefId(), null);
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCFL", qcWaGkey1,
					dschTestData1.getUnitId(),
					dschTestData1.getQcRefId(), dschTestData1.getLocSlotQcMainTrolley());
			//check the crane view map
			assertCraneViewMapContainsEntry(new CraneViewData(
					dschTestData1.getAutoDbPosQcPlatform(),
					dschTestData1.getQcRefId(),
					dschTestData1.getUnitId(), null, null));

			//cntr placed to trolley after identification
			assertHandlerRunsOk(
					new HandleQcKnownCntrHandled(),
					qcEventFieldMapForCntrHandled(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getAutoDbPosQcPlatform(),
							dschTestData1.getQcPortalTrolleyPositionEcsFormat(),
							EciCraneLiftMode.SINGLE));
			// The known-container handler takes the container from the platform to the
			// getQcPortalTrolleyPositionEcsFormat position, and the WI stays FETCH_UNDERWAY. QCFL
			// with the unit id is expected at the portal trolley slot, and that ECS position
			// becomes the map key.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, WiMoveStageEnum.FETCH_UNDERWAY);
			//check for QCFL
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCFL", qcWaGkey1,
					dschTestData1.getUnitId(),//unit id
					dschTestData1.getQcRefId(), dschTestData1.getLocSlotQcPortalTrolley());//eci position
			//check the crane view map
			assertCraneViewMapContainsEntry(new CraneViewData(
					dschTestData1.getQcPortalTrolleyPositionEcsFormat(),
					dschTestData1.getQcRefId(),
					dschTestData1.getUnitId(), null, null));

			//carry on qc
			assertHandlerRunsOk(new HandleQcKnownCntrHandled(),
					qcEventFieldMapForCntrHandled(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getAutoDbPosQcMainTrolley(),
							dschTestData1.getPosOnItvEcsFormat(),
							EciCraneLiftMode.SINGLE));
			// The carry step passes the main trolley as its from position. It ends exactly as in
			// the path without the platform: CARRY_UNDERWAY, QCPL at the ITV slot, and the
			// getAutoDbPosQcTp entry with CHE name and CENTER.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, WiMoveStageEnum.CARRY_UNDERWAY);
			//check for QCPL
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCPL", qcWaGkey1,
					null,//unit id
					dschTestData1.getQcRefId(), dschTestData1.getLocSlotItv());//eci position
			//check the crane view map
			assertCraneViewMapContainsEntry(new CraneViewData(
					dschTestData1.getAutoDbPosQcTp(),
					null,
					dschTestData1.getUnitId(),
					dschTestData1.getCarryCheName(),
					CarryPositionEnum.CENTER));

			//off qc
			assertHandlerRunsOk(new HandleQcKnownCntrOffQc(), handlerInputMap(qcWaGkey1));
			//the qc wa is completed
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.COMPLETED, WiMoveStageEnum.CARRY_UNDERWAY);
		}

		/**
		 * WA+WI flows for 2 unknown unit discharges from the same vessel via the platform, interleaved:
		 *
		 * (1) qc1 from vessel to trolley and to platform
		 * (2) qc2 from vessel to trolley
		 * (3) qc1 identified and placed to trolley
		 * (4) qc2 placed to platform and identified
		 * (5) qc1 placed onto ITV
		 * (6) qc2 placed to trolley and onto ITV
		 *
		 * The crane view data should contain both units at their current positions after each step.
		 */
		public void testTwoDischargesInOrderViaPlatform()
		{
			initializeTestDataIfNeeded();
			BasicVesselDschOnAgvJobTestData dschTestData1 = _dschList.get(0);
			// Both moves are dispatched up front, before any handler runs, so each has its own QC
			// WA gkey for the interleaved steps.
			Long qcWaGkey1 = dispatchCarryWiAndGetQcWaGkey(dschTestData1);
			BasicVesselDschOnAgvJobTestData dschTestData2 = _dschList.get(1);
			Long qcWaGkey2 = dispatchCarryWiAndGetQcWaGkey(dschTestData2);

			// Reused for every two-entry check. It is cleared and refilled with the current
			// expectation for both moves, so each map check asserts both units at once.
			List<CraneViewData> craneViewDataList = new ArrayList<>();
			// Both WAs start UNKNOWN.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.UNKNOWN, null);
			assertWaWiStates(dschTestData2, qcWaGkey2, WaStatusEnum.UNKNOWN, null);

			//qc1 on qc - unknown
			assertHandlerRunsOk(new HandleQcUnknownCntrOnQc(), handlerInputMap(qcWaGkey1));
			// Move 1 goes on the QC first. Move 2 stays UNKNOWN until its own on-QC handler runs
			// later.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, null);

			//qc1 from vessel to trolley
			assertHandlerRunsOk(new HandleQcUnknownCntrHandled(),
					qcEventFieldMapForCntrHandled(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getOriginPositionEcsFormat(),
							dschTestData1.getAutoDbPosQcMainTrolley(),
							EciCraneLiftMode.SINGLE));
			// Move 1 sits on the main trolley with no unit id yet.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, null);
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCFL", qcWaGkey1,
					null,//unit id
					dschTestData1.getQcRefId(), dschTestData1.getLocSlotQcMainTrolley());//eci position
			//check the crane view map
			assertCraneViewMapContainsEntry(new CraneViewData(
					dschTestData1.getAutoDbPosQcMainTrolley(),
					dschTestData1.getQcRefId(),
					null, null, null));

			//qc1 from trolley to platform
			assertHandlerRunsOk(new HandleQcUnknownCntrHandled(),
					qcEventFieldMapForCntrHandled(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getAutoDbPosQcMainTrolley(),
							dschTestData1.getAutoDbPosQcPlatform(),
							EciCraneLiftMode.SINGLE));
			// Move 1 is now on the platform, which frees the main trolley for move 2.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, null);
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCPL", qcWaGkey1,
					null,//unit id
					dschTestData1.getQcRefId(), dschTestData1.getLocSlotQcPlatform());//eci position
			//check the crane view map
			CraneViewData craneViewData1 = new CraneViewData(
					dschTestData1.getAutoDbPosQcPlatform(),
					dschTestData1.getQcRefId(),
					null, null, null);
			// craneViewData1 is kept in a variable because move 1's expected entry is asserted
			// again alongside move 2's.
			assertCraneViewMapContainsEntry(craneViewData1);

			//qc2 on qc - unknown
			assertHandlerRunsOk(new HandleQcUnknownCntrOnQc(), handlerInputMap(qcWaGkey2));
			// Move 2 is taken on the QC only after move 1 has left the main trolley.
			assertWaWiStates(dschTestData2, qcWaGkey2, WaStatusEnum.ACCEPTED, null);

			//qc2 from vessel to trolley
			assertHandlerRunsOk(new HandleQcUnknownCntrHandled(),
					qcEventFieldMapForCntrHandled(
							qcWaGkey2,
							dschTestData2.getFetchCheGkey(),
							dschTestData2.getQcRefId(),
							dschTestData2.getOriginPositionEcsFormat(),
							dschTestData2.getAutoDbPosQcMainTrolley(),
							EciCraneLiftMode.SINGLE));
			// Move 2 occupies the main trolley while move 1 waits on the platform, so the two
			// expected entries sit under different keys.
			assertWaWiStates(dschTestData2, qcWaGkey2, WaStatusEnum.ACCEPTED, null);
			assertEcEventExists(dschTestData2.getFetchCheName(), "QCFL", qcWaGkey2,
					null,//unit id
					dschTestData2.getQcRefId(), dschTestData2.getLocSlotQcMainTrolley());//eci position
			//check the crane view map
			CraneViewData craneViewData2 = new CraneViewData(
					dschTestData2.getAutoDbPosQcMainTrolley(),
					dschTestData2.getQcRefId(),
					null, null, null);
			craneViewDataList.add(craneViewData1);
			craneViewDataList.add(craneViewData2);
			// Each key must hold exactly one unit, so this also checks that the two unidentified
			// containers are neither merged under one key nor swapped between platform and
			// trolley.
			assertCraneViewMapContainsEntries(craneViewDataList);

			//qc1 on platform - identified
			assertHandlerRunsOk(new HandleQcUnknownCntrIdentified(),
					qcEventFieldMapForCntrIdentified(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getUnitId()));
			// Identifying move 1 must not disturb move 2, whose entry is asserted again unchanged.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, WiMoveStageEnum.FETCH_UNDERWAY);
			//check for transfer allowed, UCID and QCFL events
			assertTransferAllowedEventsExists(dschTestData1.getFetchCheName(), qcWaGkey1,
					dschTestData1.getUnitId(), dschTestData1.getQcRefId());
			assertEcEventExists(dschTestData1.getFetchCheName(), "UCID", qcWaGkey1,
					dschTestData1.getUnitId(),
					dschTestData1.getQcRefId(), null);
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCFL", qcWaGkey1,
					dschTestData1.getUnitId(),
					dschTestData1.getQcRefId(), dschTestData1.getLocSlotQcMainTrolley());
			//check the crane view map
			craneViewData1 = new CraneViewData(
					dschTestData1.getAutoDbPosQcPlatform(),
					dschTestData1.getQcRefId(),
					dschTestData1.getUnitId(), null, null);
			// Clearing before refilling keeps the list at exactly the two current expectations.
			// Without it, stale entries for earlier positions would be checked too and would fail.
			craneViewDataList.clear();
			craneViewDataList.add(craneViewData1);
			craneViewDataList.add(craneViewData2);
			assertCraneViewMapContainsEntries(craneViewDataList);

			//qc1 from platform to trolley after identification
			assertHandlerRunsOk(new HandleQcKnownCntrHandled(),
					qcEventFieldMapForCntrHandled(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getAutoDbPosQcPlatform(),
							dschTestData1.getQcPortalTrolleyPositionEcsFormat(),//Trolley
							EciCraneLiftMode.SINGLE));
			// Move 1 goes to the portal trolley position while move 2 is still on the main
			// trolley. The test needs these to be separate keys, each with one unit, or the size
			// check fails.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, WiMoveStageEnum.FETCH_UNDERWAY);
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCFL", qcWaGkey1,
					dschTestData1.getUnitId(),
					dschTestData1.getQcRefId(), dschTestData1.getLocSlotQcPortalTrolley());
			//check the crane view map
			craneViewData1 = new CraneViewData(
					dschTestData1.getQcPortalTrolleyPositionEcsFormat(),
					dschTestData1.getQcRefId(),
					dschTestData1.getUnitId(), null, null);
			craneViewDataList.clear();
			craneViewDataList.add(craneViewData1);
			craneViewDataList.add(craneViewData2);
			assertCraneViewMapContainsEntries(craneViewDataList);

			//qc2 from trolley to platform
			assertHandlerRunsOk(new HandleQcUnknownCntrHandled(),
					qcEventFieldMapForCntrHandled(
							qcWaGkey2,
							dschTestData2.getFetchCheGkey(),
							dschTestData2.getQcRefId(),
							dschTestData2.getAutoDbPosQcMainTrolley(),
							dschTestData2.getAutoDbPosQcPlatform(),
							EciCraneLiftMode.SINGLE));
			// Move 2 reaches the platform after move 1 has left it, so the platform key again
			// holds a single unit.
			assertWaWiStates(dschTestData2, qcWaGkey2, WaStatusEnum.ACCEPTED, null);
			assertEcEventExists(dschTestData2.getFetchCheName(), "QCPL", qcWaGkey2,
					null,//unit id
					dschTestData2.getQcRefId(), dschTestData2.getLocSlotQcPlatform());//eci position
			//check the crane view map
			craneViewData2 = new CraneViewData(
					dschTestData2.getAutoDbPosQcPlatform(),
					dschTestData2.getQcRefId(),
					null, null, null);
			craneViewDataList.clear();
			craneViewDataList.add(craneViewData1);
			craneViewDataList.add(craneViewData2);
			assertCraneViewMapContainsEntries(craneViewDataList);

			//external cntr identified
			assertHandlerRunsOk(
					new HandleQcUnknownCntrIdentified(),
					qcEventFieldMapForCntrIdentified(
							qcWaGkey2,
							dschTestData2.getFetchCheGkey(),
							dschTestData2.getQcRefId(),
							dschTestData2.getUnitId()));
			// Move 2's identification on the platform mirrors move 1's earlier steps.
			assertWaWiStates(dschTestData2, qcWaGkey2, WaStatusEnum.ACCEPTED, WiMoveStageEnum.FETCH_UNDERWAY);
			//check for transfer allowed, UCID and QCFL events
			assertTransferAllowedEventsExists(dschTestData2.getFetchCheName(), qcWaGkey2,
					dschTestData2.getUnitId(), dschTestData2.getQcRefId());
			// Move 2 gets its own UCID and QCFL under its own WA gkey, unit id and reference id.
			assertEcEventExists(dschTestData2.getFetchCheName(), "UCID", qcWaGkey2,
					dschTestData2.getUnitId(),
					dschTestData2.getQcRefId(), null);
			//assert existence of QCFL with qc2s container id and ref id with main trolley position
			assertEcEventExists(dschTestData2.getFetchCheName(), "QCFL", qcWaGkey2,
					dschTestData2.getUnitId(),
					dschTestData2.getQcRefId(), dschTestData2.getLocSlotQcMainTrolley());
			//check the crane view map
			craneViewData2 = new CraneViewData(
					dschTestData2.getAutoDbPosQcPlatform(),
					dschTestData2.getQcRefId(),
					dschTestData2.getUnitId(), null, null);
			craneViewDataList.clear();
			craneViewDataList.add(craneViewData1);
			craneViewDataList.add(craneViewData2);
			assertCraneViewMapContainsEntries(craneViewDataList);

			//qc1 carry on qc
			assertHandlerRunsOk(new HandleQcKnownCntrHandled(),
					qcEventFieldMapForCntrHandled(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getAutoDbPosQcMainTrolley(),
							dschTestData1.getPosOnItvEcsFormat(),//ITV
							EciCraneLiftMode.SINGLE));
			// Move 1 is carried onto the ITV while move 2 is still on the platform.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, WiMoveStageEnum.CARRY_UNDERWAY);
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCPL", qcWaGkey1,
					null,//unit id
					dschTestData1.getQcRefId(), dschTestData1.getLocSlotItv());//eci position
			// Once on the ITV, the entry has no reference id to check but carries the CHE name and
			// the CENTER carry position.
			craneViewData1 = new CraneViewData(
					dschTestData1.getAutoDbPosQcTp(),
					null,
					dschTestData1.getUnitId(),
					dschTestData1.getCarryCheName(),
					CarryPositionEnum.CENTER);
			craneViewDataList.clear();
			craneViewDataList.add(craneViewData1);
			craneViewDataList.add(craneViewData2);
			assertCraneViewMapContainsEntries(craneViewDataList);

			//qc2 from platform to trolley
			assertHandlerRunsOk(new HandleQcKnownCntrHandled(),
					qcEventFieldMapForCntrHandled(
							qcWaGkey2,
							dschTestData2.getFetchCheGkey(),
							dschTestData2.getQcRefId(),
							dschTestData2.getAutoDbPosQcPlatform(),
							dschTestData2.getQcPortalTrolleyPositionEcsFormat(),
							EciCraneLiftMode.SINGLE));
			// Move 2 goes to the portal trolley position while move 1's carry entry stays
			// expected.
			assertWaWiStates(dschTestData2, qcWaGkey2, WaStatusEnum.ACCEPTED, WiMoveStageEnum.FETCH_UNDERWAY);
			assertEcEventExists(dschTestData2.getFetchCheName(), "QCFL", qcWaGkey2,
					dschTestData2.getUnitId(),//unit id
					dschTestData2.getQcRefId(), dschTestData2.getLocSlotQcPortalTrolley());//eci position
			//check the crane view map
			craneViewData2 = new CraneViewData(
					dschTestData2.getQcPortalTrolleyPositionEcsFormat(),
					dschTestData2.getQcRefId(),
					dschTestData2.getUnitId(), null, null);
			craneViewDataList.clear();
			craneViewDataList.add(craneViewData1);
			craneViewDataList.add(craneViewData2);
			assertCraneViewMapContainsEntries(craneViewDataList);

			//qc2 carry on qc
			assertHandlerRunsOk(new HandleQcKnownCntrHandled(),
					qcEventFieldMapForCntrHandled(
							qcWaGkey2,
							dschTestData2.getFetchCheGkey(),
							dschTestData2.getQcRefId(),
							dschTestData2.getAutoDbPosQcMainTrolley(),
							dschTestData2.getPosOnItvEcsFormat(),
							EciCraneLiftMode.SINGLE));
			// Move 2 is carried onto its ITV. Both entries are expected at their getAutoDbPosQcTp
			// positions with one unit each, so the test relies on the two moves having different
			// positions there.
			assertWaWiStates(dschTestData2, qcWaGkey2, WaStatusEnum.ACCEPTED, WiMoveStageEnum.CARRY_UNDERWAY);
			assertEcEventExists(dschTestData2.getFetchCheName(), "QCPL", qcWaGkey2,
					null,//unit id
					dschTestData2.getQcRefId(), dschTestData2.getLocSlotItv());//eci position
			craneViewData2 = new CraneViewData(
					dschTestData2.getAutoDbPosQcTp(),
					null,
					dschTestData2.getUnitId(),
					dschTestData2.getCarryCheName(),
					CarryPositionEnum.CENTER);
			craneViewDataList.clear();
			craneViewDataList.add(craneViewData1);
			craneViewDataList.add(craneViewData2);
			assertCraneViewMapContainsEntries(craneViewDataList);

			//off qc1
			assertHandlerRunsOk(new HandleQcKnownCntrOffQc(), handlerInputMap(qcWaGkey1));
			// The off-QC handler completes each WA while the WI stage stays CARRY_UNDERWAY, and
			// the two WAs complete independently.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.COMPLETED, WiMoveStageEnum.CARRY_UNDERWAY);
			//off qc2
			assertHandlerRunsOk(new HandleQcKnownCntrOffQc(), handlerInputMap(qcWaGkey2));
			assertWaWiStates(dschTestData2, qcWaGkey2, WaStatusEnum.COMPLETED, WiMoveStageEnum.CARRY_UNDERWAY);
		}

		/**
		 * WA+WI flow for single discharge & Apron
		 */
		public void testDischargeSingleToApron()
		{
			initializeTestDataIfNeeded();
			BasicVesselDschOnAgvJobTestData dschTestData1 = _dschList.get(0);
			Long qcWaGkey1 = dispatchCarryWiAndGetQcWaGkey(dschTestData1);
			// The QC transaction id, when present, is sent as a string with the handled events and
			// expected on QCFL and QCPL. When absent, null is passed throughout.
			String tranId = dschTestData1.getQcTransId() != null ? String.valueOf(dschTestData1.getQcTransId()) : null;
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.UNKNOWN, null);

			//on qc
			assertHandlerRunsOk(new HandleQcUnknownCntrOnQc(), handlerInputMap(qcWaGkey1));
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, null);

			//from vessel to trolley
			assertHandlerRunsOk(new HandleQcUnknownCntrHandled(),
					qcEventFieldMapWithTranIdForCntrHandled(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getOriginPositionEcsFormat(),
							dschTestData1.getAutoDbPosQcMainTrolley(),
							tranId,
							EciCraneLiftMode.SINGLE));
			// The tran-id variant of the field map builder is used here so that the QCFL below can
			// be matched on the same transaction id.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, null);
			//check positions
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCFL", qcWaGkey1,
					null,//unit id
					dschTestData1.getQcRefId(), dschTestData1.getLocSlotQcMainTrolley(), tranId);
			assertCraneViewMapContainsEntry(new CraneViewData(
					dschTestData1.getAutoDbPosQcMainTrolley(),
					dschTestData1.getQcRefId(),
					null, null, null));//no unit/cntr info yet

			//External cntr identified
			assertHandlerRunsOk(
					new HandleQcUnknownCntrIdentified(),
					qcEventFieldMapForCntrIdentified(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getUnitId()));
			// Identification on the main trolley gives FETCH_UNDERWAY, as in the ITV paths.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, WiMoveStageEnum.FETCH_UNDERWAY);
			//check for transfer allowed, UCID and QCFL events
			assertTransferAllowedEventsExists(dschTestData1.getFetchCheName(), qcWaGkey1,
					dschTestData1.getUnitId(), dschTestData1.getQcRefId());
			assertEcEventExists(dschTestData1.getFetchCheName(), "UCID", qcWaGkey1,
					dschTestData1.getUnitId(),
					dschTestData1.getQcRefId(), null);
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCFL", qcWaGkey1,
					dschTestData1.getUnitId(),
					dschTestData1.getQcRefId(), dschTestData1.getLocSlotQcMainTrolley(), tranId);
			//check the crane view map
			assertCraneViewMapContainsEntry(new CraneViewData(
					dschTestData1.getAutoDbPosQcMainTrolley(),
					dschTestData1.getQcRefId(),
					dschTestData1.getUnitId(), null, null));

			//to apron
			assertHandlerRunsOk(new HandleQcKnownCntrHandled(),
					qcEventFieldMapWithTranIdForCntrHandled(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getAutoDbPosQcMainTrolley(),
							dschTestData1.getAutoDbPosApron(),
							tranId,
							EciCraneLiftMode.SINGLE));
			// Placing the known container on the apron leaves the WI at CARRY_READY, not
			// CARRY_UNDERWAY as with an ITV, and the QCPL is expected at the literal position
			// APRN.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, WiMoveStageEnum.CARRY_READY);
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCPL", qcWaGkey1,
					null,
					dschTestData1.getQcRefId(), "APRN", tranId);

			//off qc1
			assertHandlerRunsOk(new HandleQcKnownCntrOffQc(), handlerInputMap(qcWaGkey1));
			// Off-QC completes the WA, and the WI stays CARRY_READY.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.COMPLETED, WiMoveStageEnum.CARRY_READY);

			//apron position in ECS format
			final String aprnPosition = CraneEciPositionHelper.getEcsApronPosition(_ecsEciQcPositionMap);
			// The apron entry is checked only after the WA is completed. It is looked up at the
			// ECS apron position derived from the QC position map and carries the unit id but no
			// reference id.
			assertCraneViewMapContainsEntry(new CraneViewData(
					aprnPosition,
					null,
					dschTestData1.getUnitId(), null, null));
		}

		/**
		 * WA+WI flow for unidentified single discharge to Apron and later identified case
		 */
		public void testUnidentifiedDischargeToApronLaterIdentified()
		{
			initializeTestDataIfNeeded();
			BasicVesselDschOnAgvJobTestData dschTestData1 = _dschList.get(0);
			Long qcWaGkey1 = dispatchCarryWiAndGetQcWaGkey(dschTestData1);
			String tranId = dschTestData1.getQcTransId() != null ? String.valueOf(dschTestData1.getQcTransId()) : null;
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.UNKNOWN, null);

			//on qc
			assertHandlerRunsOk(new HandleQcUnknownCntrOnQc(), handlerInputMap(qcWaGkey1));
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, null);

			//from vessel to trolley
			assertHandlerRunsOk(new HandleQcUnknownCntrHandled(),
					qcEventFieldMapWithTranIdForCntrHandled(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getOriginPositionEcsFormat(),
							dschTestData1.getAutoDbPosQcMainTrolley(),
							tranId,
							EciCraneLiftMode.SINGLE));
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, null);
			//check positions
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCFL", qcWaGkey1,
					null,//unit id
					dschTestData1.getQcRefId(), dschTestData1.getLocSlotQcMainTrolley(), tranId);
			assertCraneViewMapContainsEntry(new CraneViewData(
					dschTestData1.getAutoDbPosQcMainTrolley(),
					dschTestData1.getQcRefId(),
					null, null, null));//no unit/cntr info yet

			//to apron
			assertHandlerRunsOk(new HandleQcUnknownCntrHandled(),
					qcEventFieldMapWithTranIdForCntrHandled(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getAutoDbPosQcMainTrolley(),
							dschTestData1.getAutoDbPosApron(),
							tranId,
							EciCraneLiftMode.SINGLE));
			// Here the container reaches the apron still unidentified, so the WI stage stays null.
			// The map entry is then expected under the literal key QCSTACK.QC02.C, holding just
			// the reference id.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, null);
			//check for QCPL
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCPL", qcWaGkey1,
					null,
					dschTestData1.getQcRefId(), "APRN", tranId);

			//apron position in ECS format
			String aprnPosition = CraneEciPositionHelper.getEcsApronPosition(_ecsEciQcPositionMap);

			//crane position on ECS format
			assertCraneViewMapContainsEntry(new CraneViewData(
					"QCSTACK.QC02.C",
					dschTestData1.getQcRefId(),
					null, null, null));

			//cntr identified at apron
			assertHandlerRunsOk(
					new HandleQcUnknownCntrIdentified(),
					qcEventFieldMapForCntrIdentified(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getUnitId()));
			//the associated WIs are updated appropriately
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, WiMoveStageEnum.CARRY_READY);
			//external cntr id returned
			assertEcEventExists(dschTestData1.getFetchCheName(), "UCID", qcWaGkey1,
					dschTestData1.getUnitId(),
					dschTestData1.getQcRefId(), null);
			//check for transfer allowed, QCFL and QCPL events
			assertTransferAllowedEventsExists(dschTestData1.getFetchCheName(), qcWaGkey1,
					dschTestData1.getUnitId(), dschTestData1.getQcRefId());
			// After identification at the apron, the WI is CARRY_READY. QCFL at the main trolley
			// and QCPL at APRN are both expected again, now with the unit id and the same
			// transaction id.
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCFL", qcWaGkey1,
					dschTestData1.getUnitId(),
					dschTestData1.getQcRefId(), dschTestData1.getLocSlotQcMainTrolley(), tranId);
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCPL", qcWaGkey1,
					dschTestData1.getUnitId(),
					dschTestData1.getQcRefId(), "APRN", tranId);//same position

			//off qc1
			assertHandlerRunsOk(new HandleQcKnownCntrOffQc(), handlerInputMap(qcWaGkey1));
			// Completion keeps the stage at CARRY_READY.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.COMPLETED, WiMoveStageEnum.CARRY_READY);
		}

		/**
		 * WA+WI flow for 2 unidentified discharges to Apron
		 */
		public void testTwoUnidentifiedDischargesToApron()
		{
			initializeTestDataIfNeeded();
			BasicVesselDschOnAgvJobTestData dschTestData1 = _dschList.get(0);
			Long qcWaGkey1 = dispatchCarryWiAndGetQcWaGkey(dschTestData1);
			BasicVesselDschOnAgvJobTestData dschTestData2 = _dschList.get(1);
			Long qcWaGkey2 = dispatchCarryWiAndGetQcWaGkey(dschTestData2);

			List<CraneViewData> craneViewDataList = new ArrayList<>();
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.UNKNOWN, null);
			assertWaWiStates(dschTestData2, qcWaGkey2, WaStatusEnum.UNKNOWN, null);
			// The first move's transaction id is read once and reused for the later tran-id events
			// in this test, including move 2's apron placement.
			String tranId = dschTestData1.getQcTransId() != null ? String.valueOf(dschTestData1.getQcTransId()) : null;
			//on qc - cntr1
			assertHandlerRunsOk(new HandleQcUnknownCntrOnQc(), handlerInputMap(qcWaGkey1));
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, null);

			//from vessel to trolley
			assertHandlerRunsOk(new HandleQcUnknownCntrHandled(),
					qcEventFieldMapWithTranIdForCntrHandled(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getOriginPositionEcsFormat(),
							dschTestData1.getAutoDbPosQcMainTrolley(),
							tranId,
							EciCraneLiftMode.SINGLE));
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, null);
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCFL", qcWaGkey1,
					null,//unit id
					dschTestData1.getQcRefId(), dschTestData1.getLocSlotQcMainTrolley(), tranId);
			assertCraneViewMapContainsEntry(new CraneViewData(
					dschTestData1.getAutoDbPosQcMainTrolley(),
					dschTestData1.getQcRefId(),
					null, null, null));

			//to apron
			assertHandlerRunsOk(new HandleQcUnknownCntrHandled(),
					qcEventFieldMapWithTranIdForCntrHandled(
							qcWaGkey1,
							dschTestData1.getFetchCheGkey(),
							dschTestData1.getQcRefId(),
							dschTestData1.getAutoDbPosQcMainTrolley(),
							dschTestData1.getAutoDbPosApron(),
							tranId,
							EciCraneLiftMode.SINGLE));
			// Move 1 is on the apron, still unidentified, with its WI stage null.
			assertWaWiStates(dschTestData1, qcWaGkey1, WaStatusEnum.ACCEPTED, null);
			assertEcEventExists(dschTestData1.getFetchCheName(), "QCPL", qcWaGkey1,
					null,
					dschTestData1.getQcRefId(), "APRN", tranId);

			//on qc - cntr2
			assertHandlerRunsOk(new HandleQcUnknownCntrOnQc(), handlerInputMap(qcWaGkey2));
			// Move 2 is brought on the QC only after move 1 has reached the apron.
			assertWaWiStates(dschTestData2, qcWaGkey2, WaStatusEnum.ACCEPTED, null);

			//from vessel to trolley
			assertHandlerRunsOk(new HandleQcUnknownCntrHandled(),
					qcEventFieldMapForCntrHandled(
							qcWaGkey2,
							dschTestData2.getFetchCheGkey(),
							dschTestData2.getQcRefId(),
							dschTestData2.getOriginPositionEcsFormat(),
							dschTestData2.getAutoDbPosQcMainTrolley(),
							EciCraneLiftMode.SINGLE));
			// Move 2's lift to the trolley is sent without a transaction id, so its QCFL is
			// checked without one.
			assertWaWiStates(dschTestData2, qcWaGkey2, WaStatusEnum.ACCEPTED, null);
			assertEcEventExists(dschTestData2.getFetchCheName(), "QCFL", qcWaGkey2,
					null,//unit id
					dschTestData2.getQcRefId(), dschTestData2.getLocSlotQcMainTrolley());

			//to apron
			assertHandlerRunsOk(new HandleQcUnknownCntrHandled(),
					qcEventFieldMapWithTranIdForCntrHandled(
							qcWaGkey2,
							dschTestData2.getFetchCheGkey(),
							dschTestData2.getQcRefId(),
							dschTestData2.getAutoDbPosQcMainTrolley(),
							dschTestData2.getAutoDbPosApron(),
							tranId,
							EciCraneLiftMode.SINGLE));
			// Both unidentified containers now rest on the apron.
			assertWaWiStates(dschTestData2, qcWaGkey2, WaStatusEnum.ACCEPTED, null);
			assertEcEventExists(dschTestData2.getFetchCheName(), "QCPL", qcWaGkey2,
					null,
					dschTestData2.getQcRefId(), "APRN", tranId);

			//verifying crane view map data structure with two entries of APRN position
			ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
			// The map is fetched directly because the helper asserts exactly one unit per key,
			// while two are expected here. Move 1's CHE name and CV id are passed in place of the
			// two nulls the helper uses.
			MessageCollector messageCollector = MessageCollectorFactory.createMessageCollector();
			UserContext userContext = getAdminUserContextAtYrd1111();

			// CodeTimer logs the facade call's duration at DEBUG, which setUp enabled for this
			// logger.
			CodeTimer ct = new CodeTimer(LOGGER, Level.DEBUG);
			Map<String, List<ValueMap>> unitsForQcPositions = craneFacade.getUnitsForQcPositions(
					userContext,
					messageCollector,
					_ecsEciQcPositionMap, dschTestData1.getFetchCheName(), dschTestData1.getCvId());
			ct.reportInterval("Time take to invoke craneBizFacade.getUnitsForQcPositions");

			// An empty result fails before any key lookup.
			assertTrue("The unitsForQcPositions map is empty", !unitsForQcPositions.isEmpty());

			//both units are expected at the apron stack position
			String specificQcStackPosition = "QCSTACK.QC02.C";
			// Both apron units are expected under the same literal key used in the
			// later-identified apron test.
			List<ValueMap> valueMapList = unitsForQcPositions.get(specificQcStackPosition);
			assertTrue("The valueMapList for ECS position is null. [ECS Position="
					+ specificQcStackPosition + "]", !valueMapList.isEmpty());
			// Exactly two entries, one per unidentified discharge. A merged or extra entry fails
			// here.
			assertEquals("The size of valueMapList for ECS position is wrong. [ECS Position="
					+ specificQcStackPosition + "]", 2, valueMapList.size());
		}

		/**
		 * Fetches the position map for the first discharge move's fetch CHE, and only while the
		 * field is still null. It fails if the facade returns an empty map. It reads _dschList, so
		 * test data must be loaded first, or get(0) on the empty initial list throws.
		 */
		public void initializeEcsEciQcPositionMapIfNeeded()
		{
			if(_ecsEciQcPositionMap == null)
			{
				ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
				MessageCollector messageCollector = MessageCollectorFactory.createMessageCollector();
				UserContext userContext = getAdminUserContextAtYrd1111();
				_ecsEciQcPositionMap = craneFacade.getCraneEciPositionsForUnits(userContext, messageCollector, _dschList.get(0).getFetchCheName());
				// An empty map fails here, before any test could check positions against it.
				assertTrue("The EcsEciQcPositionMap is empty", !_ecsEciQcPositionMap.isEmpty());
			}
		}

		/**
		 * Loads the test data on first use; on later calls resets the move and unit data instead.
		 */
		private void initializeTestDataIfNeeded()
		{
			// A null static provider means no test in this class has loaded data yet. The provider
			// and position map are then built once and shared with later calls through the static
			// fields.
			if(_initializedTestdataProvider == null)
			{
				// The tests read entries 0 and 1 of the discharge list produced from this data.
				_initializedTestdataProvider = ContainerMoveTestDataProvider.getVesselDischargeDataProvider(
						TEST_BASIC_SCHEDULER_DSCH_DATA_TWO_MOVES_XML);
				try
				{
					// Associating the default bin model with the vessel visits needs an open
					// session, which is closed in finally even if the association throws.
					startHibernateAtYard1111();
					_initializedTestdataProvider.associateDefaultBinModelWithVesselVisits(
							DEFAULT_VESSEL_CLASS_ID,
							DEFAULT_SHIP_FILE_LOCATION);
				}
				finally
				{
					endHibernate();
				}
				// The move lists are read from the provider on both branches, since these instance
				// fields are not static and start as empty lists.
				_allMoveList = _initializedTestdataProvider.getAllMoveList();
				_dschList = _initializedTestdataProvider.getVesselDischargeMoveList();

				//get the ECS-ECI QC Position map for unit under test
				ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
				MessageCollector messageCollector = MessageCollectorFactory.createMessageCollector();
				UserContext userContext = getAdminUserContextAtYrd1111();
				// The map is fetched for the first move's fetch CHE only, and this same map is
				// passed when checking the positions of both moves.
				_initializedEcsEciQcPositionMap = craneFacade.getCraneEciPositionsForUnits(userContext, messageCollector, _dschList.get(0).getFetchCheName());
				// The static copy keeps the map for later calls, where only the instance field is
				// reassigned.
				_ecsEciQcPositionMap = _initializedEcsEciQcPositionMap;
			}
			else
			{
				try
				{
					startHibernateAtYard1111();
					// Later calls reset move and unit data through the existing provider inside a
					// session instead of reloading the file or refetching the position map.
					_initializedTestdataProvider.restMoveAndUnitData();
				}
				finally
				{
					endHibernate();
				}
				_allMoveList = _initializedTestdataProvider.getAllMoveList();
				_dschList = _initializedTestdataProvider.getVesselDischargeMoveList();
				// Restores the cached position map without another facade call.
				_ecsEciQcPositionMap = _initializedEcsEciQcPositionMap;
			}
		}

		/**
		 * Verify that crane view data map has the expected QC position info for specified QC stack, as well as
		 * the relevant Unit data as well that map is available
		 *
		 * @param inCraneViewData
		 */
		private void assertCraneViewMapContainsEntry(CraneViewData inCraneViewData)
		{
			// Wraps the single expectation in a list so that one comparison routine handles both
			// the one-entry and two-entry cases.
			List<CraneViewData> craneViewDataList = new ArrayList<>();
			craneViewDataList.add(inCraneViewData);
			assertCraneViewMapContainsEntries(craneViewDataList);
		}

		/**
		 * Verify that crane view data map has the expected QC position info for specified QC stacks, as well as
		 * the relevant Unit data as well that map is available
		 *
		 * @param inCraneViewDataList
		 */
		private void assertCraneViewMapContainsEntries(List<CraneViewData> inCraneViewDataList)
		{
			// Fetches the whole position-to-units map once per call and then checks every expected
			// entry against it, so each call reflects the state after the most recent handler run.
			ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
			MessageCollector messageCollector = MessageCollectorFactory.createMessageCollector();
			UserContext userContext = getAdminUserContextAtYrd1111();

			CodeTimer ct = new CodeTimer(LOGGER, Level.DEBUG);
			Map<String, List<ValueMap>> unitsForQcPositions = craneFacade.getUnitsForQcPositions(
					userContext,
					messageCollector,
					_ecsEciQcPositionMap,
					null, null);
			ct.reportInterval("Time take to invoke craneBizFacade.getUnitsForQcPositions");

			// An empty map fails immediately, before any per-entry message.
			assertTrue("The unitsForQcPositions map is empty", !unitsForQcPositions.isEmpty());

			for (CraneViewData craneViewData : inCraneViewDataList)
			{
				// A missing key fails with the position in the message. Otherwise get would yield
				// null, and the isEmpty call below would throw instead.
				if(!unitsForQcPositions.containsKey(craneViewData.getAutoDbPos()))
				{
					fail("The unitsForQcPositions map does not contain the ECS position["
							+ craneViewData.getAutoDbPos() + "]");
				}
				List<ValueMap> valueMapList = unitsForQcPositions.get(craneViewData.getAutoDbPos());
				assertTrue("The valueMapList for ECS position is null. [ECS Position="
						+ craneViewData.getAutoDbPos() + "]", !valueMapList.isEmpty());
				// Exactly one unit per position is required, so two units sharing a key fail here.
				assertEquals("The size of valueMapList for ECS position is wrong. [ECS Position="
						+ craneViewData.getAutoDbPos() + "]", 1, valueMapList.size());
				// With the size checked as 1, the iterator head is the only value map.
				ValueMap valueMap = valueMapList.iterator().next();//get the head, the first
				// Each expected field is compared only when set, so null means not checked rather
				// than expected absent. For example, the trolley entry after the first lift sets
				// only the reference id, so just CRANE_POS_UNIT_REFERENCE is compared.
				if(craneViewData.getUnitRefId() != null)
				{
					assertEquals("The value for unit ref id is incorrect",
							craneViewData.getUnitRefId(),
							valueMap.getFieldValue(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE));
				}
				if(craneViewData.getUnitId() != null)
				{
					assertEquals("The value for unit id is incorrect",
							craneViewData.getUnitId(),
							valueMap.getFieldValue(ControlBizMetafield.CRANE_POS_UNIT_ID));
					// Any unit whose id is checked must also report a 40ft basic length, so a
					// shorter unit in the test data would fail here.
					assertEquals("The value for unit basic equipment length is not 40ft",
							EquipBasicLengthEnum.BASIC40,
							valueMap.getFieldValue(ControlBizMetafield.CRANE_POS_UNIT_EQUIPMENT_LENGTH));
				}
				if(craneViewData.getCheShortName() != null)
				{
					assertEquals("The value for che short name is incorrect",
							craneViewData.getCheShortName(),
							valueMap.getFieldValue(ControlBizMetafield.CRANE_POS_CHE_NAME));
				}
				if(craneViewData.getCarryPosition() != null)
				{
					assertEquals("The value for carry position is incorrect",
							craneViewData.getCarryPosition(),
							valueMap.getFieldValue(ControlBizMetafield.CRANE_POS_CARRY_POSITION));
				}
			}
		}

		//vessel discharge moves
		private List<BasicVesselDschOnAgvJobTestData> _dschList = new ArrayList<>();
		/**
		 * All moves from the provider, refreshed together with _dschList on each
		 * initializeTestDataIfNeeded call.
		 */
		private List<BaseSingleCntrMoveTestData> _allMoveList = new ArrayList<BaseSingleCntrMoveTestData>();
		/**
		 * Passed to every getUnitsForQcPositions call and to getEcsApronPosition. It is null until
		 * initializeTestDataIfNeeded runs.
		 */
		private Map<String, EciQcPosition> _ecsEciQcPositionMap;

		/**
		 * Data file read by the provider on first load. The interleaved tests use discharge
		 * entries 0 and 1 from it.
		 */
		private static final String TEST_BASIC_SCHEDULER_DSCH_DATA_TWO_MOVES_XML
				= "testdata/CraneDischargeTestData_twoMoves.xml";

		//initialized to null, shared across tests
		private static Map<String, EciQcPosition> _initializedEcsEciQcPositionMap;

		//initialized to null
		private static ContainerMoveTestDataProvider _initializedTestdataProvider;

		//vessel class and ship file used for the default bin model of the vessel visits
		private static final String DEFAULT_VESSEL_CLASS_ID = "C10";
		/**
		 * Used with the vessel class id when the provider associates its default bin model on
		 * first load.
		 */
		private static final String DEFAULT_SHIP_FILE_LOCATION = "testdata/APL.C10.Adams.nsd";

		/**
		 * logger
		 */
		private static final Logger LOGGER = Logger.getLogger(CraneViewDataSaTestSuite.class);

		/**
		 * Expected contents of one crane position entry: the ECS position key plus an optional
		 * reference id, unit id, CHE short name and carry position. All fields are final, and null
		 * fields are skipped by the comparison.
		 */
		private static class CraneViewData
		{
			/**
			 * The key looked up in the map returned by getUnitsForQcPositions; unlike the other
			 * fields, it is always used.
			 */
			private final String _autodbPos;
			private final String _unitRefId;
			private final String _unitId;
			private final String _cheShortName;
			private final CarryPositionEnum _carryPosition;

			/**
			 * Created only by this test class, with null passed for every field a step must not
			 * check.
			 */
			private CraneViewData(String inAutoDbPos, String inUnitRefId, String inUnitId, String inCheShortName,
			                      CarryPositionEnum inCarryPosition)
			{
				_autodbPos = inAutoDbPos;
				_unitRefId = inUnitRefId;
				_unitId = inUnitId;
				_cheShortName = inCheShortName;
				_carryPosition = inCarryPosition;
			}

			public String getAutoDbPos()
			{
				return _autodbPos;
			}

			public String getUnitRefId()
			{
				return _unitRefId;
			}

			public String getUnitId()
			{
				return _unitId;
			}

			public String getCheShortName()
			{
				return _cheShortName;
			}

			public CarryPositionEnum getCarryPosition()
			{
				return _carryPosition;
			}
		}
	}

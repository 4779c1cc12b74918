/*
 * Drives the quay-crane task handlers through a full single-container load. A setup step builds a
 * vessel load, carries the unit to the first transfer zone and starts the QC move, giving a work
 * assignment gkey. The test then runs the on-QC, handled, identified, updated, handled and off-QC
 * handlers in that order. After each step it checks the assignment and instruction states and the
 * EC event written. Event distribution is switched on in setUp and off in tearDown around each
 * run.
 */
package com.talbero.crane.business;

import com.talbero.argo.business.atoms.WaStatusEnum;
import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.argo.test.ArgoTestUtil;
import com.talbero.argo.webservice.types.v1_0.ScopeCoordinateIdsWsType;
import com.talbero.control.business.taskhandlers.BaseTaskHandlerTestCaseForSingles;
import com.talbero.control.business.taskhandlers.qc.HandleQcKnownCntrHandled;
import com.talbero.control.business.taskhandlers.qc.HandleQcKnownCntrIdentified;
import com.talbero.control.business.taskhandlers.qc.HandleQcKnownCntrOffQc;
import com.talbero.control.business.taskhandlers.qc.HandleQcKnownCntrOnQc;
import com.talbero.control.business.taskhandlers.qc.HandleQcKnownCntrUpdated;
import com.talbero.control.data.BaseSingleCntrMoveTestData;
import com.talbero.control.data.BasicVesselLoadJobTestData;
import com.talbero.control.eci.api.EciCraneLiftMode;
import com.talbero.control.webservice.qrcas.CasTestUtils;
import com.talbero.framework.esb.eventbus.EventBusTestUtils;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.scope.ScopeCoordinates;
import com.talbero.inventory.business.units.UnitFacilityVisit;
import com.talbero.security.test.AuthenticationUtils;

import java.io.Serializable;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.testng.annotations.AfterTest;
import org.testng.annotations.BeforeTest;

/*
* Checks that the CAS unit reference of a loaded unit is set after identification and cleared once the
* crane work instruction completes.
*/
public class WiStageCompleteSaTestSuite extends BaseTaskHandlerTestCaseForSingles {

    /**
     * Used both as the capture operation and as the final argument of the CAS capture call.
     */
    public static final String UNIT_CAPTURE_IDENTIFY = "Identify";

    public WiStageCompleteSaTestSuite(String inS) {
        super(inS);
    }

    @Override
    @BeforeTest
    protected void setUp() throws Exception {
        super.setUp();
        EventBusTestUtils.setEventDistribution(true);
        LOGGER.setLevel(Level.DEBUG);
        // Logger.getLogger is static, so this raises the UnitFacilityVisit logger to debug, not
        // this suite's logger.
        LOGGER.getLogger(UnitFacilityVisit.class).setLevel(Level.DEBUG);
    }

    @Override
    @AfterTest
    protected void tearDown() throws Exception {
        EventBusTestUtils.setEventDistribution(false);
        super.tearDown();
    }

    /**
     * Builds the vessel load data and its yard and CHEs once; the entities themselves are created
     * per test in createTestEntities.
     */
    protected BaseSingleCntrMoveTestData initializeGlobalData() throws BizViolation {
        BaseSingleCntrMoveTestData data = BasicVesselLoadJobTestData.getVesselLoadJobTestData();
        data.initYardAndChes();
        return data;
    }

    Long createTestEntities() {
        // Stays -1 if a BizViolation is reported before initiateQcMove returns a work assignment.
        Long qcWaGkey = -1l;
        try {
            startHibernateAtYard1111();

            activateInitializedGlobalData();
            _data.purgeMovesAndHistory();
            _data.initUnits();

            // Purging and unit creation run in their own session, which ends before the dispatch
            // and move steps start in a new one.
            endHibernate();
            startHibernateAtYard1111();

            _data.dispatchCarryWi();
            _data.performMoveTo1stTz();
            // This work assignment gkey is the key for every later handler input and state
            // assertion.
            qcWaGkey = _data.initiateQcMove().getWorkassignmentGkey();

        } catch (BizViolation bv) {
            failOnException("createTestEntities", bv);

        } finally {
            // The session is ended even when setup fails, so a later session can still open.
            endHibernate();
        }
        return qcWaGkey;
    }

    public void fixmetestUnitReferenceClearedOnWiCompletion() {

        Long qcWaGkey = createTestEntities();

        // Before any handler runs, the assignment status is UNKNOWN and the instruction is still
        // carrying.
        assertWaWiStates(qcWaGkey, WaStatusEnum.UNKNOWN, WiMoveStageEnum.CARRY_UNDERWAY);

        assertHandlerRunsOk(new HandleQcKnownCntrOnQc(),       // cntr is on the qc
            handlerInputMap(qcWaGkey));

        assertWaWiStates(qcWaGkey, WaStatusEnum.ACCEPTED, WiMoveStageEnum.CARRY_UNDERWAY);

        // The first handled event moves the container from the AGV position onto the main
        // spreader, which advances the instruction to PUT_UNDERWAY.
        assertHandlerRunsOk(new HandleQcKnownCntrHandled(),   // cntr is handled
            qcEventFieldMapForCntrHandled(qcWaGkey, _data.getPutCheGkey(), "QC101_TEST0000001_REF",
                "AGV.AGV01.C.F", "QCSPREADER.QC101.M.C.C", EciCraneLiftMode.SINGLE));

        assertWaWiStates(qcWaGkey, WaStatusEnum.ACCEPTED, WiMoveStageEnum.PUT_UNDERWAY);

        assertEcEventExists("QC101", "QCFL", qcWaGkey, "TEST0000001",
            "QC101_TEST0000001_REF", "QC101");

        // The unit capture must run before the identify handler so that a CAS unit reference
        // exists when checked below.
        triggerLoadUnitCapture(UNIT_CAPTURE_IDENTIFY);

        assertHandlerRunsOk(new HandleQcKnownCntrIdentified(), // qc identify unit
            qcEventFieldMapForCntrIdentified(qcWaGkey, _data.getPutCheGkey(), "QC101_TEST0000001_REF",
                "TEST0000001"));
        // After identification the CAS unit reference on the unit facility visit must be set.
        assertUnitReferenceValue(this._data.getUfvGkey(), false);

        assertWaWiStates(qcWaGkey, WaStatusEnum.ACCEPTED, WiMoveStageEnum.PUT_UNDERWAY);

        assertEcEventExists("QC101", "UCID", qcWaGkey, "TEST0000001",
            "QC101_TEST0000001_REF", null);

        assertHandlerRunsOk(new HandleQcKnownCntrUpdated(), // qc updates unit
            qcEventFieldMapForCntrIdentified(qcWaGkey, _data.getPutCheGkey(), "QC101_TEST0000001_REF",
                "TEST0000001"));
        assertWaWiStates(qcWaGkey, WaStatusEnum.ACCEPTED, WiMoveStageEnum.PUT_UNDERWAY);

        // The second handled event goes from spreader to a vessel slot, completing the instruction
        // stage while the assignment stays ACCEPTED.
        assertHandlerRunsOk(new HandleQcKnownCntrHandled(), // qc completes the order
            qcEventFieldMapForCntrHandled(qcWaGkey, _data.getPutCheGkey(), "QC101_TEST0000001_REF",
                "QCSPREADER.QC101.M.C.C", "VESSEL.C11.01.01.82", EciCraneLiftMode.SINGLE));

        assertWaWiStates(qcWaGkey, WaStatusEnum.ACCEPTED, WiMoveStageEnum.COMPLETE);
        assertEcEventExists("QC101", "QCPL", qcWaGkey, "TEST0000001",
            "QC101_TEST0000001_REF", "");

        // Only the off-QC event moves the assignment to COMPLETED.
        assertHandlerRunsOk(new HandleQcKnownCntrOffQc(),    // cntr is off the qc
            handlerInputMap(qcWaGkey));

        assertWaWiStates(qcWaGkey, WaStatusEnum.COMPLETED, WiMoveStageEnum.COMPLETE);

        // After completion the CAS unit reference must be null again.
        assertUnitReferenceValue(this._data.getUfvGkey(), true);
    }

    private void triggerLoadUnitCapture(@NotNull String inUnitCaptureOperation) {
        BasicVesselLoadJobTestData data = (BasicVesselLoadJobTestData) _data;
        LOGGER.info("triggering capture (" + data.getUnitId() + ") for " + data.getQcRefId() + " at " +
            _data.getPutCheName());
        UserContext adminUserContext = AuthenticationUtils.getAuthenticatedUserContext(
            "admin", "admin", new ScopeCoordinates());
        // The capture operation string is passed twice, once as the operation and once as the
        // final argument; 7000 is sent as text.
        CasTestUtils.invokeWSForUnitCaptureAndVerify(data.getCvId(), data.getQcRefId(), String.valueOf(data.getQcTransId()),
            _data.getPutCheName(), inUnitCaptureOperation, _data.getUnitId(),
            String.valueOf(7000), adminUserContext, _scopeCoordinatesWSType, inUnitCaptureOperation);
    }

    /**
     * Opens its own session to hydrate the visit by gkey and ends it in finally. Exceptions from
     * hydration go through failOnException.
     */
    private void assertUnitReferenceValue(Serializable inUfvGkey, boolean inShouldBeNull) {
        try {
            startHibernateAtYard1111();
            UnitFacilityVisit unitFacilityVisit = UnitFacilityVisit.hydrate(inUfvGkey);
            if (inShouldBeNull) {
                assertNull("The unit reference should be null", unitFacilityVisit.getUfvCasUnitReference());
            } else {
                assertNotNull("The unit reference should not be null", unitFacilityVisit.getUfvCasUnitReference());
            }
        } catch (Exception e) {
            failOnException("Error while asserting unit reference value", e);
        } finally {
            endHibernate();
        }
    }

    private static final Logger LOGGER = Logger.getLogger(WiStageCompleteSaTestSuite.class);
    private static final String NON_EXISTENT_CNTR = "BOGUS_CNTR";
    private static final String CNTR_NO_PLAN = "EQ_NO_WI";
    private static final Double UNIT_MEASURED_WEIGHT = 20304.00;
    /**
     * Scope for OPR1/CPX11/FCY111/YRD1111 used by the CAS capture call; it matches yard 1111,
     * where the test sessions run.
     */
    private ScopeCoordinateIdsWsType _scopeCoordinatesWSType = ArgoTestUtil.getScopeCoordinatesWSType("OPR1",
        "CPX11", "FCY111", "YRD1111");

}

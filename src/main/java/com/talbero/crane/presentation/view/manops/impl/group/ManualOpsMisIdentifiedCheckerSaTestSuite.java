/*
 * Runs the mis-identification checker under PowerMock with its static collaborators mocked,
 * sweeping every op mode across single, twin and quad lifts. Each scenario builds unit value
 * holders and scripts whether every unit reports as already identified. It stubs the field lookup
 * to a non-yard transit state and sets prompt expectations only when a failure is expected. The
 * expected result type is derived in two steps: shift-onboard is forced to success, then a
 * non-success becomes override when the simulated user overrides. After running the checker it
 * asserts the result type, and that the output group keeps the input's unit ids, value holders,
 * full ids and crane name.
 */
package com.talbero.crane.presentation.view.manops.impl.group;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.util.CraneAppHelper;
import com.talbero.crane.presentation.util.IdentifiedContainerUtils;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUnitTestUtils;
import com.talbero.crane.presentation.view.manops.ManualOpsUtils;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.ui.message.ButtonType;
import com.talbero.framework.test.BaseTestCase;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.business.atoms.UfvTransitStateEnum;

import java.util.Arrays;
import java.util.List;

import junit.framework.TestSuite;

import org.easymock.EasyMock;
import org.jetbrains.annotations.NotNull;
import org.powermock.api.easymock.PowerMock;
import org.powermock.core.classloader.annotations.PowerMockIgnore;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit3.PowerMockSuite;

@SuppressWarnings("MethodOnlyUsedFromInnerClass")
@PrepareForTest({
        // Lists the classes whose static calls these tests replace; PowerMock can only mock
        // statics of classes it has prepared.
        MessageCollectorFactory.class,
        CraneAppErrorUtils.class,
        ManualOpsUtils.class,
        IdentifiedContainerUtils.class,
        FrameworkPresentationUtils.class,
        CraneAppHelper.class})
@PowerMockIgnore("javax.management.*")
public class ManualOpsMisIdentifiedCheckerSaTestSuite extends BaseTestCase {
    public ManualOpsMisIdentifiedCheckerSaTestSuite(String inS) {
        super(inS);
    }

    // Wraps the tests in a PowerMockSuite so JUnit 3 runs them through PowerMock's class loading,
    // which the static mocks need.
    public static TestSuite suite() throws Exception {
        return new PowerMockSuite("Unit tests for " + ManualOpsMisIdentifiedCheckerSaTestSuite.class.getSimpleName(), new Class[] { ManualOpsMisIdentifiedCheckerSaTestSuite.class });
    }

    private ManualOpsMisIdentifiedChecker _manualOpsMisIdentifiedChecker;

    @Override
    public void setUp() throws Exception {
        super.setUp();
        ManualOpsUnitTestUtils.mockMessageCollectorFactory();
        // Runs before each test, so every test starts with a new checker instance.
        _manualOpsMisIdentifiedChecker = new ManualOpsMisIdentifiedChecker();
    }

    // Every unit reports not identified, so every mode and lift size must end in success without
    // any prompt.
    public void testExecuteOperationNoMisIdentifiedUnits() throws Exception {
        for (ManualOpsGroupFetch.OpMode opMode : ManualOpsGroupFetch.OpMode.values()) {
            doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.SINGLE, opMode, Arrays.asList("1"));
            doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TWIN, opMode, Arrays.asList("1", "2"));
            doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD, opMode, Arrays.asList("1", "2", "3", "4"));
        }
    }

    // Uses null raw ids. The mock helpers add no lookup expectations for value holders whose
    // primary key is null, and success is still expected.
    public void testExecuteOperationNoMisIdentifiedUnitsButNoOps() throws Exception {
        for (ManualOpsGroupFetch.OpMode opMode : ManualOpsGroupFetch.OpMode.values()) {
            doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.SINGLE, opMode, Arrays.asList((String) null));
            doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TWIN, opMode, Arrays.<String>asList(null, null));
            doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD, opMode, Arrays.<String>asList(null, null, null, null));
        }
    }

    public void testExecuteOperationWithMisIdentifiedUnitsNoOverride() throws Exception {
        doTestExecuteOperationWithMisIdentifiedUnitsWithOverride(false);
    }

    public void testExecuteOperationWithMisIdentifiedUnitsButOverride() throws Exception {
        doTestExecuteOperationWithMisIdentifiedUnitsWithOverride(true);
    }

    // Every unit reports as already identified. Load and discharge expect failure, or override
    // when inOverride is true; shift-onboard still expects success because the checker returns
    // before checking it.
    private void doTestExecuteOperationWithMisIdentifiedUnitsWithOverride(boolean inOverride) throws Exception {
        ManualOpsGroupResult.ResultType failure = ManualOpsGroupResult.ResultType.FAILURE;
        for (ManualOpsGroupFetch.OpMode opMode : ManualOpsGroupFetch.OpMode.values()) {
            doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.SINGLE, opMode, Arrays.asList("1"), failure, inOverride);
            doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TWIN, opMode, Arrays.asList("1", "2"), failure, inOverride);
            doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD, opMode, Arrays.asList("1", "2", "3", "4"), failure, inOverride);
        }
    }

    private void doTestExecuteOperation(ManualOpsGroupFetch.LiftMode inLiftMode, ManualOpsGroupFetch.OpMode inOpMode, List<String> inRawUnitIds) throws Exception {
        doTestExecuteOperation(inLiftMode, inOpMode, inRawUnitIds, ManualOpsGroupResult.ResultType.SUCCESS, false);
    }

    private void doTestExecuteOperation(
            ManualOpsGroupFetch.LiftMode inLiftMode,
            ManualOpsGroupFetch.OpMode inOpMode,
            List<String> inRawUnitIds,
            ManualOpsGroupResult.ResultType inResultType,
            boolean inOverride)
            throws Exception {

        List<ValueHolder> unitVhs = ManualOpsUnitTestUtils.createUnitVhs(inRawUnitIds);
        List<MessageCollector> unitMcs = ManualOpsUnitTestUtils.createMessageCollectors(inRawUnitIds.size());

        // Trace: FAILURE with SHIFT_ONBOARD becomes SUCCESS here, so no prompt is mocked and
        // isUnitIdentified is scripted to return false.
        ManualOpsGroupResult.ResultType opModeFilteredResult = getOpModeFilteredResult(inResultType, inOpMode);
        boolean isFailureExpected = ManualOpsGroupResult.ResultType.FAILURE == opModeFilteredResult;
        if (isFailureExpected) {
            mockManualOpsUtils(inOpMode, inOverride);
        }

        CraneShiftVisitKey craneShiftVisitKey = ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1;
        // The scripted identified flag equals isFailureExpected, so failure scenarios are driven
        // only by the already-identified check.
        mockIdentifiedContainerUtils(craneShiftVisitKey, unitVhs, isFailureExpected);

        ValueObject resultVo = new ValueObject("UnitFacilityVisit");
        // S30_ECIN is not S40_YARD, so on discharge the checker never enters the yard-slot branch
        // and needs no persistence mock.
        resultVo.setFieldValue(UnitField.UFV_TRANSIT_STATE, UfvTransitStateEnum.S30_ECIN);
        resultVo.setFieldValue(UnitField.UFV_POS_SLOT, null);
        MetafieldIdList metafieldIdList = new MetafieldIdList(2);
        metafieldIdList.add(UnitField.UFV_TRANSIT_STATE);
        metafieldIdList.add(UnitField.UFV_POS_SLOT);

        // Its matchers accept any key and any non-null field list, so every unit gets the same
        // resultVo.
        mockFrameworkPresentationUtils("UnitFacilityVisit", unitVhs, metafieldIdList, false, resultVo);



        ManualOpsGroupFetch newGroup = new ManualOpsGroupFetch(inLiftMode, inOpMode, craneShiftVisitKey, inRawUnitIds, unitVhs, unitMcs);


        List<String> fullUnitIds = ManualOpsUnitTestUtils.createFullUnitIds(unitVhs);
        // Confirms the test helper derives full ids the same way the group does, so later
        // comparisons against fullUnitIds are meaningful.
        assertEquals(fullUnitIds, newGroup.getFullUnitIds());

        ManualOpsGroupResult manualOpsGroupResult = _manualOpsMisIdentifiedChecker.executeOperation(newGroup);
        // E.g. LOAD with all units identified and inOverride true: FAILURE from the first filter,
        // then OVERRIDE here.
        ManualOpsGroupResult.ResultType overrideFilteredResult = getOverrideFilteredResult(opModeFilteredResult, inOverride);
        assertSame(overrideFilteredResult, manualOpsGroupResult.getResultType());

        ManualOpsGroupFetch outputGroup = manualOpsGroupResult.getOutputGroup();
        // The checker only replaces per-unit collectors, so all these group properties must
        // survive unchanged.
        assertEquals(inRawUnitIds, outputGroup.getRawUnitIds());
        assertEquals(unitVhs, outputGroup.getUnitVhs());
        assertEquals(fullUnitIds, outputGroup.getFullUnitIds());
        assertEquals("MyCraneShortName-123000", outputGroup.getQuayCraneName());

        // Only a plain failure checks the group collector for the already-identified message.
        if (overrideFilteredResult == ManualOpsGroupResult.ResultType.FAILURE) {
            assertTrue(outputGroup.getGroupMc().containsMessage(CraneErrorPropertyKeys.MANUAL_OPS_UNIT_ALREADY_IDENTIFIED));
        }
    }

    // Mirrors the checker's switch: load expects a prompt without an override button, and
    // discharge expects one with it.
    private static void mockManualOpsUtils(@NotNull ManualOpsGroupFetch.OpMode inOpMode, boolean inGroupOverride) {
        PropertyKey titleMessageKey = null;
        PropertyKey errorMessageKey = null;
        ButtonType cancelButton = null;
        ButtonType overrideButton = null;

        switch (inOpMode) {
            case LOAD:
                titleMessageKey = CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_IDENTIFIED_LOAD_TITLE;
                errorMessageKey = CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_IDENTIFIED_LOAD;
                cancelButton = ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON;
                overrideButton = null;
                break;
            case DISCHARGE:
                titleMessageKey = CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_IDENTIFIED_DISCHARGE_TITLE;
                errorMessageKey = CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_IDENTIFIED_DISCHARGE;
                cancelButton = ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON;
                overrideButton = ManualOpsUtils.MANUAL_OPS_OVERRIDE_UNIT_BUTTON;
                break;
            // Only reached for a mode other than these two; shift-onboard never gets here because
            // its expected result was already made success.
            default:
                fail("No error handling defined for op mode: " + inOpMode);
        }

        ManualOpsUnitTestUtils.mockManualOpsUtils(titleMessageKey, errorMessageKey, cancelButton, overrideButton, inGroupOverride);
    }

    private static void mockIdentifiedContainerUtils(@NotNull CraneShiftVisitKey inScopeKey, @NotNull List<ValueHolder> inUnitVhs, boolean inIsUnitIdentifiedResult) {
        // One isUnitIdentified expectation per unit with a primary key, each returning the same
        // flag.
        PowerMock.mockStatic(IdentifiedContainerUtils.class);
        for (ValueHolder unitVh : inUnitVhs) {
            Long ufvPrimaryKey = (Long)unitVh.getEntityPrimaryKey();
            if (ufvPrimaryKey != null) {
                EasyMock.expect(IdentifiedContainerUtils.isUnitIdentified(
                        EasyMock.eq(inScopeKey),
                        EasyMock.eq(ufvPrimaryKey)))
                        .andReturn(inIsUnitIdentifiedResult)
                        .times(1);
            }
        }
        // Switches the mocks recorded so far to replay; mockFrameworkPresentationUtils replays
        // again for the mocks it creates afterwards.
        PowerMock.replayAll();
    }

    private static void mockFrameworkPresentationUtils(String inEntityClass, @NotNull List<ValueHolder> inUnitVhs, MetafieldIdList inFields, boolean inFormatForDisplayOnly, ValueObject inResult) {
        PowerMock.mockStatic(FrameworkPresentationUtils.class);
        for (ValueHolder unitVh : inUnitVhs) {
            Long ufvPrimaryKey = (Long)unitVh.getEntityPrimaryKey();
            if (ufvPrimaryKey != null) {
                EasyMock.expect(FrameworkPresentationUtils.getEntityFieldValues(
                        EasyMock.eq(inEntityClass),
                        EasyMock.anyLong(),
                        EasyMock.notNull(MetafieldIdList.class),
                        EasyMock.anyBoolean()))
                        .andReturn(inResult)
                        .times(1);
            }
        }
        PowerMock.mockStatic(CraneAppHelper.class);
        // Makes the crane count as automated so the checker does not return early. The name
        // matches the crane name asserted on the output group.
        EasyMock.expect(CraneAppHelper.isQuayCraneAutomated("MyCraneShortName-123000")).andReturn(true);

        PowerMock.replayAll();
    }

    // SHIFT_ONBOARD always yields success because the checker returns before any unit check.
    private static ManualOpsGroupResult.ResultType getOpModeFilteredResult(@NotNull ManualOpsGroupResult.ResultType inExpectedResultType, @NotNull ManualOpsGroupFetch.OpMode inOpMode) {
        if (ManualOpsGroupFetch.OpMode.SHIFT_ONBOARD == inOpMode) {
            return ManualOpsGroupResult.ResultType.SUCCESS;
        }
        return inExpectedResultType;
    }

    // Only a non-success result is turned into OVERRIDE. FAILURE with true gives OVERRIDE, FAILURE
    // with false stays FAILURE, and SUCCESS stays SUCCESS either way.
    private static ManualOpsGroupResult.ResultType getOverrideFilteredResult(@NotNull ManualOpsGroupResult.ResultType inExpectedResultType, boolean inOverride) {
        if (ManualOpsGroupResult.ResultType.SUCCESS != inExpectedResultType && inOverride) {
            return ManualOpsGroupResult.ResultType.OVERRIDE;
        }
        return inExpectedResultType;
    }
}

/*
 * PowerMock-based JUnit 3 tests that run the checker for every op mode with single, twin and quad
 * lifts. Each run mocks the message collector factory, replaces the config switch with a mock
 * forced off, mocks the request context and the static readiness helpers, and, for failure cases,
 * the user prompt with the keys and buttons expected for the mode. The readiness helpers expect
 * one call per unit that has a primary key, and all of them give the same answer. The shared
 * helper builds the group, runs executeOperation and checks the result type, that the ids and
 * holders come through unchanged and, for failures the user does not override, that the group
 * collector holds the mode's error key.
 */
package com.talbero.crane.presentation.view.manops.impl.group;

import com.talbero.crane.CraneConfig;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.util.CraneAppHelper;
import com.talbero.crane.presentation.util.IdentifiedContainerUtils;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUnitTestUtils;
import com.talbero.crane.presentation.view.manops.ManualOpsUtils;
import com.talbero.framework.configuration.BooleanConfig;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.ui.message.ButtonType;
import com.talbero.framework.test.BaseTestCase;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.web.util.MockRequestContext;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestSuite;

import org.easymock.EasyMock;
import org.easymock.IAnswer;
import org.jetbrains.annotations.NotNull;
import org.powermock.api.easymock.PowerMock;
import org.powermock.core.classloader.annotations.PowerMockIgnore;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit3.PowerMockSuite;

/**
 * PowerMock loads the prepared classes through its own classloader so their static methods can be
 * mocked; javax.management classes are kept out of that loader.
 */
@SuppressWarnings({"unchecked", "deprecation"})
@PowerMockIgnore({"javax.management.*"})
@PrepareForTest({
		MessageCollectorFactory.class,
		CraneAppErrorUtils.class,
		ManualOpsUtils.class,
		IdentifiedContainerUtils.class,
		CraneAppHelper.class,
        CraneConfig.class,
        BooleanConfig.class,
        PresentationContextUtils.class,
        RequestContext.class
})
public class ManualOpsMisPlannedCheckerSaTestSuite extends BaseTestCase {

	// ------------------------------------------------------------------------
	// TEST SUITE
	// ------------------------------------------------------------------------

	public ManualOpsMisPlannedCheckerSaTestSuite(String inS) {
		super(inS);
	}

	public static TestSuite suite() throws Exception {
		// Wrapping the class in a PowerMockSuite is what makes the PrepareForTest classloading
		// apply under JUnit 3.
		return new PowerMockSuite("Unit tests for " + ManualOpsMisPlannedCheckerSaTestSuite.class.getSimpleName(),
				ManualOpsMisPlannedCheckerSaTestSuite.class);
	}

	// ------------------------------------------------------------------------
	// NEW SUITE-LEVEL TEST HOOKS
	// ------------------------------------------------------------------------

	public void setUp() throws Exception {
		super.setUp();
		// The factory is mocked before each test because executeOperation creates its group and
		// unit collectors through it.
		ManualOpsUnitTestUtils.mockMessageCollectorFactory();
		_manualOpsMisPlannedChecker = new ManualOpsMisPlannedChecker();
	}

	// ------------------------------------------------------------------------
	// ADDITIONAL SHARED TEST DATA
	// ------------------------------------------------------------------------

	@NotNull
	private static final Map<ManualOpsGroupFetch.OpMode, PropertyKey> OPMODE_ERROR_KEY_MAP;

	static {
		// This maps each mode to the per-unit violation key the checker raises for it, and it is
		// consulted only when a failure is not overridden.
		OPMODE_ERROR_KEY_MAP = new HashMap<ManualOpsGroupFetch.OpMode, PropertyKey>();
		OPMODE_ERROR_KEY_MAP.put(ManualOpsGroupFetch.OpMode.LOAD, CraneErrorPropertyKeys.MANUAL_OPS_UNIT_CANNOT_LOAD);
		OPMODE_ERROR_KEY_MAP.put(ManualOpsGroupFetch.OpMode.DISCHARGE, CraneErrorPropertyKeys.MANUAL_OPS_UNIT_CANNOT_DISCHARGE);
		OPMODE_ERROR_KEY_MAP.put(ManualOpsGroupFetch.OpMode.SHIFT_ONBOARD, CraneErrorPropertyKeys.MANUAL_OPS_UNIT_CANNOT_SHIFT);
	}

	// ------------------------------------------------------------------------
	// TEST CASES
	// ------------------------------------------------------------------------

	// All the IdentifiedContainerUtils.isUnitReadyForXXX checks run with CraneConfig.ALLOW_MANUALOPS_FOR_DIFF_POW_UNITS off.

	public void testExecuteOperationNoMisPlanned() throws Exception {
		// Every OpMode value is run, so a new mode would hit the checker's IllegalStateException
		// and the fail calls in the mocking helpers.
		for (ManualOpsGroupFetch.OpMode opMode : ManualOpsGroupFetch.OpMode.values()) {
			doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.SINGLE, opMode, Arrays.asList("1"));
			doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TWIN, opMode, Arrays.asList("1", "2"));
			doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD, opMode, Arrays.asList("1", "2", "3", "4"));
		}
	}

	// Every raw id is null here and success is still expected; holders whose primary key is null
	// get no readiness expectation at all.
	public void testExecuteOperationNoMisPlannedOpsButNoOps() throws Exception {
		for (ManualOpsGroupFetch.OpMode opMode : ManualOpsGroupFetch.OpMode.values()) {
			doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.SINGLE, opMode, Arrays.asList((String) null));
			doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TWIN, opMode, Arrays.asList((String) null, null));
			doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD, opMode, Arrays.asList((String) null, null, null, null));
		}
	}

	// The readiness checks all answer false and the mocked prompt answers false, so the expected
	// result is FAILURE with the mode's error key in the group collector.
	public void testExecuteOperationWithMisPlannedIdsNoOverride() throws Exception {
		final ManualOpsGroupResult.ResultType failure = ManualOpsGroupResult.ResultType.FAILURE;
		final boolean override = false;

		for (ManualOpsGroupFetch.OpMode opMode : ManualOpsGroupFetch.OpMode.values()) {
			doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.SINGLE, opMode, Arrays.asList("1"), failure, override);
			doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TWIN, opMode, Arrays.asList("1", "2"), failure, override);
			doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD, opMode, Arrays.asList("1", "2", "3", "4"), failure, override);
		}
	}

	// The mocked prompt answers true here, so the shared helper turns the expected FAILURE into
	// OVERRIDE and skips the message check.
	public void testExecuteOperationWithMisPlannedIdsButOverride() throws Exception {
		final ManualOpsGroupResult.ResultType failure = ManualOpsGroupResult.ResultType.FAILURE;
		final boolean override = true;

		for (ManualOpsGroupFetch.OpMode opMode : ManualOpsGroupFetch.OpMode.values()) {
			doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.SINGLE, opMode, Arrays.asList("9"), failure, override);
			doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TWIN, opMode, Arrays.asList("9", "10"), failure, override);
			doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD, opMode, Arrays.asList("9", "10", "11", "12"), failure, override);
		}
	}

	// ------------------------------------------------------------------------
	// PRIVATE METHODS
	// ------------------------------------------------------------------------

	// Calls default processor with default success status (no failures)
	private void doTestExecuteOperation(@NotNull ManualOpsGroupFetch.LiftMode inLiftMode,
									    @NotNull ManualOpsGroupFetch.OpMode inOpMode,
									    @NotNull List<String> inRawUnitIds) throws Exception {
		// Passing SUCCESS makes the readiness mocks answer true and registers no prompt mock, so
		// any call to the prompt would go unmocked.
		doTestExecuteOperation(inLiftMode, inOpMode, inRawUnitIds, ManualOpsGroupResult.ResultType.SUCCESS, false);
	}

	@SuppressWarnings("ConstantConditions")
	private void doTestExecuteOperation(@NotNull ManualOpsGroupFetch.LiftMode inLiftMode,
									    @NotNull ManualOpsGroupFetch.OpMode inOpMode,
									    @NotNull List<String> inRawUnitIds,
									    @NotNull ManualOpsGroupResult.ResultType inResultType,
									    boolean inOverride) throws Exception {
		// Setup input data
		List<ValueHolder> unitVhs = ManualOpsUnitTestUtils.createUnitVhs(inRawUnitIds);
		List<MessageCollector> unitMcs = ManualOpsUnitTestUtils.createMessageCollectors(inRawUnitIds.size());
        // The switch is forced off so that the outcome depends only on the readiness answers.
        mockCraneConfig(false);
		mockContext();
		// The prompt is mocked only when a failure is expected, because the checker prompts only
		// when some unit failed.
		if (ManualOpsGroupResult.ResultType.FAILURE == inResultType) {
			mockManualOpsUtils(inOpMode, inOverride);
		}

		// SHELL: Handle identified container helpers
		CraneShiftVisitKey craneShiftVisitKey = ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1;
		// The readiness answer is true only for SUCCESS, so a FAILURE run makes every unit with a
		// key fail.
		mockIdentifiedContainerUtils(inOpMode, craneShiftVisitKey, unitVhs, ManualOpsGroupResult.ResultType.SUCCESS == inResultType);

		// Test data
		ManualOpsGroupFetch newGroup = new ManualOpsGroupFetch(inLiftMode, inOpMode,
															   craneShiftVisitKey,
															   inRawUnitIds, unitVhs, unitMcs);
		List<String> fullUnitIds = ManualOpsUnitTestUtils.createFullUnitIds(unitVhs);
		// This confirms that the group builds its full ids the same way the test utilities do,
		// before those ids are used to check the output.
		assertEquals(fullUnitIds, newGroup.getFullUnitIds());

		// ACT, after some other mocking
		ManualOpsGroupResult manualOpsGroupResult = _manualOpsMisPlannedChecker.executeOperation(newGroup);

		// Test result
		ManualOpsGroupResult.ResultType expectedResult;
		// Worked cases: SUCCESS stays SUCCESS, FAILURE with override false stays FAILURE, and
		// FAILURE with override true becomes OVERRIDE.
		if (inResultType == ManualOpsGroupResult.ResultType.SUCCESS || (inResultType == ManualOpsGroupResult.ResultType.FAILURE && !inOverride)) {
			expectedResult = inResultType;
		}
		else {
			expectedResult = ManualOpsGroupResult.ResultType.OVERRIDE;
		}
		assertSame(expectedResult, manualOpsGroupResult.getResultType());
		ManualOpsGroupFetch outputGroup = manualOpsGroupResult.getOutputGroup();
		assertEquals(inRawUnitIds, outputGroup.getRawUnitIds());
		assertEquals(unitVhs, outputGroup.getUnitVhs());
		assertEquals(fullUnitIds, outputGroup.getFullUnitIds());
		if (inResultType == ManualOpsGroupResult.ResultType.FAILURE && !inOverride) {
			// The error key is checked only for an unoverridden failure, since that is the only
			// result these tests inspect the group collector for.
			assertTrue(outputGroup.getGroupMc().containsMessage(OPMODE_ERROR_KEY_MAP.get(inOpMode)));
		}
	}

	// Do the work of mocking static ManualOpsUtils, for given mode and expectations
	private static void mockManualOpsUtils(@NotNull ManualOpsGroupFetch.OpMode inOpMode,
										   boolean inGroupOverride) {
		// Get required test params depending on opmode
		PropertyKey titleMessageKey = null;
		PropertyKey errorMessageKey = null;
		ButtonType cancelButton = null;
		ButtonType overrideButton = null;
		// The buttons mirror the checker: LOAD expects a null override button, while DISCHARGE and
		// SHIFT_ONBOARD expect the override-unit button.
		switch (inOpMode) {
			case LOAD:
				titleMessageKey = CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_PLANNED_LOAD_TITLE;
				errorMessageKey = CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_PLANNED_LOAD;
				cancelButton = ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON;
				overrideButton = null;
				break;

			case DISCHARGE:
				titleMessageKey = CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_PLANNED_DISCHARGE_TITLE;
				errorMessageKey = CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_PLANNED_DISCHARGE;
				cancelButton = ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON;
				overrideButton = ManualOpsUtils.MANUAL_OPS_OVERRIDE_UNIT_BUTTON;
				break;

			case SHIFT_ONBOARD:
				titleMessageKey = CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_PLANNED_SHIFT_TITLE;
				errorMessageKey = CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_PLANNED_SHIFT;
				cancelButton = ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON;
				overrideButton = ManualOpsUtils.MANUAL_OPS_OVERRIDE_UNIT_BUTTON;
				break;

			default:
				// fail throws, so the shared mocking call below is never reached with the keys
				// still null.
				fail("New op mode not tested yet: " + inOpMode);
		}

		ManualOpsUnitTestUtils.mockManualOpsUtils(titleMessageKey, errorMessageKey, cancelButton, overrideButton, inGroupOverride);
	}

	private static void mockIdentifiedContainerUtils(@NotNull ManualOpsGroupFetch.OpMode inOpMode,
													 @NotNull CraneShiftVisitKey inScopeKey,
													 @NotNull List<ValueHolder> inUnitVhs,
													 boolean inResult) {
		//Mock the IdentifiedContainerUtils helper; we expect one invocation per unit
		PowerMock.mockStatic(IdentifiedContainerUtils.class);
		for (final ValueHolder unitVh : inUnitVhs) {
			Long entityPrimaryKey = (Long)unitVh.getEntityPrimaryKey();
            // A unit without a primary key gets no expectation, so a readiness call for it would
            // not be matched.
            if(entityPrimaryKey == null){
                continue;
            }
			switch (inOpMode) {
				case LOAD:
					// The anonymous answer returns the captured inResult, so every unit gets the
					// same readiness answer.
					EasyMock.expect(
							IdentifiedContainerUtils.isUnitReadyForLoad(
									EasyMock.eq(inScopeKey),
                                    EasyMock.eq(entityPrimaryKey)
							)
					).andAnswer(
							new IAnswer<Boolean>() {
								@Override
								public Boolean answer() throws Throwable {
									return inResult;
								}
							}
					).times(1);
					break;

				case DISCHARGE:
					EasyMock.expect(

							IdentifiedContainerUtils.isUnitReadyForDischarge(
									EasyMock.eq(inScopeKey),
                                    EasyMock.eq(entityPrimaryKey)
							)
					).andAnswer(
							new IAnswer<Boolean>() {
								@Override
								public Boolean answer() throws Throwable {
									return inResult;
								}
							}
					).times(1);
					break;

				case SHIFT_ONBOARD:
					EasyMock.expect(
							IdentifiedContainerUtils.isUnitReadyForShift(
									EasyMock.eq(inScopeKey),
                                    EasyMock.eq(entityPrimaryKey)
							)
					).andAnswer(
							new IAnswer<Boolean>() {
								@Override
								public Boolean answer() throws Throwable {
									return inResult;
								}
							}
					).times(1);
					break;

				default:
					fail("New op mode not tested yet: " + inOpMode);
			}

		}

		//Switch the static mocks to replay mode
		PowerMock.replayAll();
	}

    private void mockContext() {
        PowerMock.mockStatic(PresentationContextUtils.class);

        // anyTimes is needed because the checker fetches the request context once for each unit it
        // checks.
        EasyMock.expect(PresentationContextUtils.getRequestContext()).andReturn(new MockRequestContext()).anyTimes();

        // PowerMock.replayAll switches every mock created so far into replay mode, so the static
        // mocks are active before executeOperation runs.
        PowerMock.replayAll();
    }

    private void mockCraneConfig(boolean inOverride) {
        BooleanConfig mockBooleanConfig = EasyMock.createMock("mockBooleanConfig", BooleanConfig.class);
        try {
            // For a static field Field.set ignores its first argument, so this stores the mock
            // into CraneConfig.ALLOW_MANUALOPS_FOR_DIFF_POW_UNITS itself.
            Field craneConfig = CraneConfig.class.getDeclaredField("ALLOW_MANUALOPS_FOR_DIFF_POW_UNITS");
            craneConfig.set(CraneConfig.ALLOW_MANUALOPS_FOR_DIFF_POW_UNITS, mockBooleanConfig);
        } catch (IllegalAccessException inE) {
            fail("No exception expected.");
        } catch (NoSuchFieldException inE) {
            fail("No exception expected.");
        }
        // The expectation matches only a call to isOn with a null argument, and it returns the
        // given flag however many times it is called.
        EasyMock.expect(mockBooleanConfig.isOn(null)).andReturn(inOverride).anyTimes();
        EasyMock.replay(mockBooleanConfig);
    }

	// ------------------------------------------------------------------------
	// DATA MEMBERS
	// ------------------------------------------------------------------------

	private ManualOpsMisPlannedChecker _manualOpsMisPlannedChecker;
}

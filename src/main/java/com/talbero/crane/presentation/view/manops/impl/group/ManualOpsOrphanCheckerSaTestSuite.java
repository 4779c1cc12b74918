package com.talbero.crane.presentation.view.manops.impl.group;

import com.talbero.crane.CraneConfig;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.util.CraneAppHelper;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch.LiftMode;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch.OpMode;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult.ResultType;
import com.talbero.crane.presentation.view.manops.ManualOpsUnitTestUtils;
import com.talbero.crane.presentation.view.manops.ManualOpsUtils;
import com.talbero.framework.configuration.BooleanConfig;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.ui.message.ButtonType;
import com.talbero.framework.test.BaseTestCase;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.web.util.MockRequestContext;
import com.talbero.inventory.InventoryPropertyKeys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestSuite;

import org.easymock.Capture;
import org.easymock.EasyMock;
import org.easymock.IAnswer;
import org.jetbrains.annotations.NotNull;
import org.powermock.api.easymock.PowerMock;
import org.powermock.core.classloader.annotations.PowerMockIgnore;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit3.PowerMockSuite;

/**
 * Tests for ManualOpsOrphanChecker.
 */
@PowerMockIgnore ("javax.management.*")
@PrepareForTest ( {MessageCollectorFactory.class, CraneAppErrorUtils.class, ManualOpsUtils.class, CraneAppHelper.class,
				   CraneConfig.class, BooleanConfig.class, PresentationContextUtils.class, RequestContext.class, UserContext.class,
				   PortalApplicationContext.class })
public class ManualOpsOrphanCheckerSaTestSuite extends BaseTestCase {
	
	// JUnit 3 entry point taking the test method name.
	public ManualOpsOrphanCheckerSaTestSuite(String inS) {
		super(inS);
	}
	public static TestSuite suite() throws Exception {
		// PowerMockSuite loads the classes in @PrepareForTest through the PowerMock class loader,
		// which the static mocks of CraneAppHelper and PresentationContextUtils need.
		return new PowerMockSuite("Unit tests for " + ManualOpsOrphanCheckerSaTestSuite.class.getSimpleName(),
				ManualOpsOrphanCheckerSaTestSuite.class);
	}
	
	@Override
	public void setUp() throws Exception {
		super.setUp();
		// The factory is mocked before the checker is built and before createMessageCollectors
		// calls MessageCollectorFactory.
		ManualOpsUnitTestUtils.mockMessageCollectorFactory();
		_manualOpsOrphanChecker = new ManualOpsOrphanChecker();
	}
	/**
	 * Tests checking input units, there being none of them orphaned.
	 */
	public void testExecuteOperationNoOrphans() throws Exception {
		// Ids 1 to 4 map to no error, so every op mode and lift size should pass untouched.
		for (OpMode opMode : OpMode.values()) {
			// single
			doTestExecuteOperation(LiftMode.SINGLE, opMode, Arrays.asList("1"));
			// twin
			doTestExecuteOperation(LiftMode.TWIN, opMode, Arrays.asList("1", "2"));
			// quad
			doTestExecuteOperation(LiftMode.QUAD, opMode, Arrays.asList("1", "2", "3", "4"));
		}
	}
	/**
	 * Test when no usable inputs make it to the orphan-checker's execute() method.
	 */
	public void testExecuteOperationNoOrphansButNoOps() throws Exception {
		// Null ids map to no error in UNIT_ID_ERROR_MAP, so each collector stays empty and the
		// group should still succeed.
		for (OpMode opMode : OpMode.values()) {
			// single
			doTestExecuteOperation(LiftMode.SINGLE, opMode, Arrays.asList((String)null));
			// twin
			doTestExecuteOperation(LiftMode.TWIN, opMode, Arrays.asList((String)null, null));
			// quad
			doTestExecuteOperation(LiftMode.QUAD, opMode, Arrays.asList((String)null, null, null, null));
		}
	}
	/**
	 * Tests checking input units, there being none of them orphaned, but some of them having irrelevant problems.
	 */
	public void testExecuteOperationNoOrphansButIrrelevantErrors() throws Exception {
		// Ids 5 to 8 carry SOME_IRRELEVANT_ERROR, which the checker must not treat as a missing
		// unit.
		for (OpMode opMode : OpMode.values()) {
			// single
			doTestExecuteOperation(LiftMode.SINGLE, opMode, Arrays.asList("5"));
			// twin
			doTestExecuteOperation(LiftMode.TWIN, opMode, Arrays.asList("5", "6"));
			// quad
			doTestExecuteOperation(LiftMode.QUAD, opMode, Arrays.asList("5", "6", "7", "8"));
		}
	}
	/**
	 * Tests the condition of an input group containing unfound units, without an override
	 */
	public void testExecuteOperationWithOrphansNoOverride() throws Exception {
		// Ids 9 to 12 start with a not-found error, and the helper mock adds another on the global
		// fetch, so the group must fail.
		final ResultType failure = ResultType.FAILURE;
		final boolean foundOnGlobalScope = false;
		final boolean override = false;
		for (OpMode opMode : OpMode.values()) {
			// single
			doTestExecuteOperation(LiftMode.SINGLE, opMode, Arrays.asList("9"), failure, foundOnGlobalScope, override);
			// twin
			doTestExecuteOperation(LiftMode.TWIN, opMode, Arrays.asList("9", "10"), failure, foundOnGlobalScope, override);
			// quad
			doTestExecuteOperation(LiftMode.QUAD, opMode, Arrays.asList("9", "10", "11", "12"), failure, foundOnGlobalScope, override);
		}
	}
	/**
	 * Tests the condition of an input group whose units are not found at first, but are found with the global fetch scope.
	 */
	public void testExecuteOperationWithUnitsFinallyFoundOnGlobalScope() throws Exception {
		// Same ids as the failure cases, but the helper mock leaves the collector without errors,
		// so the result should be SUCCESS.
		final ResultType success = ResultType.SUCCESS;
		final boolean foundOnGlobalScope = true;
		final boolean override = false;
		for (OpMode opMode : OpMode.values()) {
			// single
			doTestExecuteOperation(LiftMode.SINGLE, opMode, Arrays.asList("9"), success, foundOnGlobalScope, override);
			// twin
			doTestExecuteOperation(LiftMode.TWIN, opMode, Arrays.asList("9", "10"), success, foundOnGlobalScope, override);
			// quad
			doTestExecuteOperation(LiftMode.QUAD, opMode, Arrays.asList("9", "10", "11", "12"), success, foundOnGlobalScope, override);
		}
	}
	/**
	 * Tests the condition of an input group containing unfound units, with the group override chosen.
	 */
	public void testExecuteOperationWithOrphansButOverride() throws Exception {
		// With override chosen, doTestExecuteOperation expects OVERRIDE rather than FAILURE, for
		// every op mode.
		final ResultType failure = ResultType.FAILURE;
		final boolean foundOnGlobalScope = false;
		final boolean override = true;
		for (OpMode opMode : OpMode.values()) {
			// single
			doTestExecuteOperation(LiftMode.SINGLE, opMode, Arrays.asList("9"), failure, foundOnGlobalScope, override);
			// twin
			doTestExecuteOperation(LiftMode.TWIN, opMode, Arrays.asList("9", "10"), failure, foundOnGlobalScope, override);
			// quad
			doTestExecuteOperation(LiftMode.QUAD, opMode, Arrays.asList("9", "10", "11", "12"), failure, foundOnGlobalScope, override);
		}
	}
	
	
	private void doTestExecuteOperation(LiftMode inLiftMode, OpMode inOpMode, List<String> inRawUnitIds) throws Exception {
		// With SUCCESS, not found globally and no override, none of the statics are mocked, so the
		// checker must finish without reaching config, context, prompts or the helper.
		doTestExecuteOperation(inLiftMode, inOpMode, inRawUnitIds, ResultType.SUCCESS, false, false);
	}
	/**
	 * Runs an input group against ManualOpsOrphanChecker's {@link ManualOpsOrphanChecker#executeOperation(com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch)} method and tests the output.
	 * @param inLiftMode - Lift mode of an imaginary input group to be tested
	 * @param inOpMode - Op mode of an imaginary input group to be tested
	 * @param inRawUnitIds - Unit IDs of an imaginary input group to be tested
	 * @param inResultType - The expected result type
	 * @param inUnitFoundWithGlobalScope - Whether the units are found when fetched with the global scope
	 * @param inOverride - Whether the group override is chosen when the user is prompted about unfound units
	 */
	private void doTestExecuteOperation(LiftMode inLiftMode, OpMode inOpMode, List<String> inRawUnitIds, ResultType inResultType, boolean inUnitFoundWithGlobalScope, boolean inOverride) throws Exception {
		// The value holders and collectors are built in the order of inRawUnitIds, so index i in
		// each list refers to the same unit.
		final List<ValueHolder> unitVhs = ManualOpsUnitTestUtils.createUnitVhs(inRawUnitIds);
		final List<MessageCollector> unitMcs = createMessageCollectors(inRawUnitIds);
		// everything involving exceptions needs to be mocked
		if (ResultType.FAILURE == inResultType ||
				inUnitFoundWithGlobalScope) {
			// craneconfig
			mockCraneConfig(true);
			// context
			mockContext();
			// manual ops utils
			mockManualOpsUtils(inOpMode, inOverride);
			// crane app helper
			mockCraneAppHelper(inRawUnitIds, inUnitFoundWithGlobalScope);
		}
		
		// Assemble an input group
		final CraneShiftVisitKey craneShiftVisitKey = ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1;
		
		final ManualOpsGroupFetch newGroup = new ManualOpsGroupFetch(inLiftMode, inOpMode, craneShiftVisitKey, inRawUnitIds, unitVhs, unitMcs);
		final List<String> fullUnitIds = ManualOpsUnitTestUtils.createFullUnitIds(unitVhs);

		// Check its outputs
		assertEquals(fullUnitIds, newGroup.getFullUnitIds());
		
		// Try the executeOperation() method with the prepared input group
		final ManualOpsGroupResult manualOpsGroupResult = _manualOpsOrphanChecker.executeOperation(newGroup);
		// Example: FAILURE with override expects OVERRIDE; FAILURE without override stays FAILURE;
		// SUCCESS always stays SUCCESS.
		final ResultType expectedResult;
		if (inResultType == ResultType.SUCCESS ||
				(inResultType == ResultType.FAILURE && !inOverride)) {
			// ... or maybe the ops code doesn't find anything wrong
			expectedResult = inResultType;
		} else {
			// It expects its input to be overruled
			expectedResult = ResultType.OVERRIDE;
		}
		// Result types are enum constants, so identity comparison is enough.
		assertSame(expectedResult, manualOpsGroupResult.getResultType());
		// Check the result's outputs
		final ManualOpsGroupFetch outputGroup = manualOpsGroupResult.getOutputGroup();
		// Whatever the result, the output group must keep the input's raw ids, value holders and
		// full ids.
		assertEquals(inRawUnitIds, outputGroup.getRawUnitIds());
		assertEqualsValueHolderLists(unitVhs, outputGroup.getUnitVhs());
		assertEquals(fullUnitIds, outputGroup.getFullUnitIds());
		// Only a failure that is not overridden must leave the missing-unit key on the group
		// collector.
		if (inResultType == ResultType.FAILURE && !inOverride) {
			assertTrue(outputGroup.getGroupMc().containsMessage(CraneErrorPropertyKeys.MANUAL_OPS_UNIT_MISSING));
		}
	}
	
	/**
	 * Creates the mock used for CraneConfig
	 * @param inOverride - Value of {@link com.talbero.crane.CraneConfig#CREATE_ORPHAN_ON_DISCHARGE}, tweak it to see how different config values affect ManualOpsOrphanChecker.
	 */
	private void mockCraneConfig(boolean inOverride) {
		// A default EasyMock mock, so a call that matches no expectation throws rather than
		// returning a default value.
		BooleanConfig mockBooleanConfig = EasyMock.createMock("mockBooleanConfig", BooleanConfig.class);
		try {
			// The field is static, so the first argument to set is ignored. If it cannot be set,
			// the exception is only printed and the test runs with the existing config object.
			CraneConfig.class.getDeclaredField("CREATE_ORPHAN_ON_DISCHARGE").set(CraneConfig.CREATE_ORPHAN_ON_DISCHARGE, mockBooleanConfig);
		} catch (IllegalAccessException inE) {
			inE.printStackTrace();
		} catch (NoSuchFieldException inE) {
			inE.printStackTrace();
		}
		// Only a call with a null argument matches; anyTimes lets the checker read the flag any
		// number of times.
		EasyMock.expect(mockBooleanConfig.isOn(null)).andReturn(inOverride).anyTimes();
		EasyMock.replay(mockBooleanConfig);
	}

	/**
	 * Creates a list of MessageCollector objects with the supplied unit IDs, adding errors for those unit IDs where UNIT_ID_ERROR_MAP says there should be an error.
	 * @param inUnitIds - Unit IDs, looked up among the error map's keys
	 * @return - Collection of MessageCollector objects which will be bundled into the new ManualOpsGroupFetch to be tested inside doTestExecuteOperation()
	 */
	private List<MessageCollector> createMessageCollectors(List<String> inUnitIds) {
		// One collector per id, null ids included, so the list size equals the unit count.
		final List<MessageCollector> unitMcs = new ArrayList<MessageCollector>();
		for (String unitId : inUnitIds) {
			MessageCollector messageCollector = MessageCollectorFactory.createMessageCollector();
			unitMcs.add(messageCollector);
			// add any error captured for this particular unit
			PropertyKey propertyKey = UNIT_ID_ERROR_MAP.get(unitId);
			if (propertyKey != null) {
				messageCollector.appendMessage(BizFailure.create(propertyKey, null, unitId));
			}
		}
		return unitMcs;
	}
	/**
	 * Mocks ManualOpsUtils with the prompt keys and buttons expected for the supplied op mode.
	 */
	private static void mockManualOpsUtils(@NotNull OpMode inOpMode, boolean inGroupOverride) {
		// The default branch fails, so a new OpMode value breaks these tests until its prompt keys
		// are added here.
		PropertyKey titleMessageKey = null, errorMessageKey = null;
		ButtonType cancelButton = null, overrideButton = null;
		switch (inOpMode) {
			case LOAD:
				titleMessageKey = CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MISSING_LOAD_TITLE;
				errorMessageKey = CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MISSING_LOAD;
				cancelButton = ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON;
				// Only DISCHARGE offers a unit override button; LOAD and SHIFT_ONBOARD offer
				// cancel only.
				overrideButton = null;
				break;
			case DISCHARGE:
				titleMessageKey = CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MISSING_DISCHARGE_TITLE;
				errorMessageKey = CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MISSING_DISCHARGE;
				cancelButton = ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON;
				overrideButton = ManualOpsUtils.MANUAL_OPS_OVERRIDE_UNIT_BUTTON;
				break;
			case SHIFT_ONBOARD:
				titleMessageKey = CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MISSING_SHIFT_TITLE;
				errorMessageKey = CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MISSING_SHIFT;
				cancelButton = ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON;
				overrideButton = null;
				break;
			default:
				fail("New op mode not tested yet: " + inOpMode);
		}
		ManualOpsUnitTestUtils.mockManualOpsUtils(titleMessageKey, errorMessageKey, cancelButton, overrideButton, inGroupOverride);
	}
	/**
	 * Mocks the static method {@link CraneAppHelper#fetchUfvValues(String, com.talbero.framework.util.message.MessageCollector, com.talbero.crane.portal.ICraneBizFacade.UnitFetchScope, boolean)}, which is expected to get called once per raw unit ID with UnitFetchScope.ALL.  Units not to be found get a "no active units" error in the supplied MessageCollector.
	 */
	private static void mockCraneAppHelper(@NotNull List<String> inRawUnitIds, boolean inShouldBeFound) {
		// Replaces every static method of CraneAppHelper, so only the expectations added below
		// will answer.
		PowerMock.mockStatic(CraneAppHelper.class);
		for (String rawUnitId : inRawUnitIds) {
			// Capture the caller-supplied MessageCollector so we can append errors to it
			createExpectationForUnit(rawUnitId, inShouldBeFound);
		}
		PowerMock.replayAll();
	}
	private static void createExpectationForUnit(final String inRawUnitId, final boolean inShouldBeFound) {
		final Capture<MessageCollector> capturedMcArgument = new Capture<MessageCollector>();
		// Each id expects exactly one global-scope fetch with false as the last argument; any
		// other arguments fail the test.
		EasyMock.expect(CraneAppHelper.fetchUfvValues(
				EasyMock.eq(inRawUnitId),
				EasyMock.capture(capturedMcArgument),
				EasyMock.eq(ICraneBizFacade.UnitFetchScope.ALL),
				EasyMock.eq(false)
		)).andAnswer(new IAnswer<ValueHolder>() {
			@Override
			public ValueHolder answer() {
				if (!inShouldBeFound) {
					// The capture is filled when the call matches, before the answer runs, so the
					// value is there.
					capturedMcArgument.getValue().appendMessage(BizViolation.create(InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_NO_ACTIVE_UNITS, null, inRawUnitId));
				}
				// A holder is returned even for an unfound unit, so the checker has to judge by
				// the collector, not by the returned holder.
				return ManualOpsUnitTestUtils.createValueHolder(inRawUnitId);
			}
		});
	}
	
	private void mockContext() {
		PowerMock.mockStatic(PresentationContextUtils.class);
		// anyTimes because the checker may ask for the request context more than once.
		EasyMock.expect(PresentationContextUtils.getRequestContext()).andReturn(new MockRequestContext()).anyTimes();
		PowerMock.replayAll();
	}
	/**
	 * Asserts that both lists hold value holders with equal primary keys, in the same order.
	 * @param inFirst - One list
	 * @param inSecond - The other list
	 */
	private void assertEqualsValueHolderLists(@NotNull List<ValueHolder> inFirst, @NotNull List<ValueHolder> inSecond) {
		// A size mismatch fails here before any element is compared.
		assertEquals(inFirst.size(), inSecond.size());
		for (int i = 0; i < inFirst.size(); i++) {
			Serializable key1 = inFirst.get(i).getEntityPrimaryKey();
			Serializable key2 = inSecond.get(i).getEntityPrimaryKey();
			// null-safe comparison of the primary keys
			if (key1 == null && key2 != null || key1 != null && key2 == null || key1 != null && !key1.equals(key2)) {
				fail("value holders have different primary keys: " + key1 + ", " + key2);
			}
		}
	}
	
	// Keys are the raw ids used in the tests above; a HashMap is used because it accepts the null
	// key.
	private static final Map<String, PropertyKey> UNIT_ID_ERROR_MAP = new HashMap<String, PropertyKey>();
	/*
		Error that is to be ignored
	 */
	private static final PropertyKey SOME_IRRELEVANT_ERROR = CraneErrorPropertyKeys.ERROR_INPUTS_RESOLVE_TO_SAME_CONTAINER;
	static {
		// Keeps the null-id cases explicit, though get(null) would return null anyway.
		UNIT_ID_ERROR_MAP.put(null, null); // no error
		UNIT_ID_ERROR_MAP.put("1", null); // no error
		UNIT_ID_ERROR_MAP.put("2", null); // no error
		UNIT_ID_ERROR_MAP.put("3", null); // no error
		UNIT_ID_ERROR_MAP.put("4", null); // no error
		UNIT_ID_ERROR_MAP.put("5", SOME_IRRELEVANT_ERROR);
		UNIT_ID_ERROR_MAP.put("6", SOME_IRRELEVANT_ERROR);
		UNIT_ID_ERROR_MAP.put("7", SOME_IRRELEVANT_ERROR);
		UNIT_ID_ERROR_MAP.put("8", SOME_IRRELEVANT_ERROR);
		UNIT_ID_ERROR_MAP.put("9", InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_NO_ACTIVE_UNITS);
		UNIT_ID_ERROR_MAP.put("10", InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_NO_ACTIVE_UNITS);
		// 11 and 12 use a different not-found key than 9 and 10, so quad groups mix both kinds of
		// errors.
		UNIT_ID_ERROR_MAP.put("11", InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_NOMATCHING_UNITS);
		UNIT_ID_ERROR_MAP.put("12", InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_NOMATCHING_UNITS);
	}
	
	// setUp builds a new checker for each test method.
	private ManualOpsOrphanChecker _manualOpsOrphanChecker;
}

/*
 * Exercises ManualOpsUnitLengthChecker.executeOperation across single, twin, quad and tandem
 * lifts, with each slot holding a 20 or 40 basic-length unit or null. Every test method builds its
 * units with createValueHolderWithLength and hands them to doTestExecuteOperation, which wraps
 * them in a ManualOpsGroupFetch together with raw unit ids taken from the same holders. In the
 * expected-error cases, static ManualOpsUtils and CraneAppErrorUtils are mocked first, and the
 * test then checks for a FAILURE result carrying the lift-mode-specific message; otherwise it
 * expects SUCCESS. The expectations show the rules under test: single lifts never fail, twin and
 * quad lifts fail once any unit is 40, and tandem lifts fail only when two present units differ in
 * length.
 */
package com.talbero.crane.presentation.view.manops.impl.group;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUnitTestUtils;
import com.talbero.crane.presentation.view.manops.ManualOpsUtils;
import com.talbero.framework.presentation.ui.message.ButtonType;
import com.talbero.framework.test.BaseTestCase;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.xpscache.business.atoms.EquipBasicLengthEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestSuite;

import org.easymock.EasyMock;
import org.jetbrains.annotations.NotNull;
import org.powermock.api.easymock.PowerMock;
import org.powermock.core.classloader.annotations.PowerMockIgnore;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit3.PowerMockSuite;

/**
 * Static mocking through PowerMock needs the classes in PrepareForTest to be loaded by its own
 * class loader, while javax.management classes are left to the system loader.
 */
@PowerMockIgnore({"javax.management.*"})
@PrepareForTest({MessageCollectorFactory.class, CraneAppErrorUtils.class, ManualOpsUtils.class})
public class ManualOpsUnitLengthErrorCheckerSaTestSuite extends BaseTestCase
{
	// Error key expected in the group message collector for each lift mode that can fail. SINGLE
	// has no entry because no single-lift case expects errors, so adding such a case would need an
	// entry here first.
	private static final Map<ManualOpsGroupFetch.LiftMode, PropertyKey> LIFT_MODE_PROPERTY_KEY_MAP = new HashMap<ManualOpsGroupFetch.LiftMode, PropertyKey>();
	// Recreated in setUp, so no state carries over from one test to the next.
	private ManualOpsUnitLengthChecker _manualOpsUnitLengthChecker;
	// Every fetch is built as a discharge, so only that op mode is covered.
	private static final ManualOpsGroupFetch.OpMode OPMODE = ManualOpsGroupFetch.OpMode.DISCHARGE;

	public ManualOpsUnitLengthErrorCheckerSaTestSuite(String inS)
	{
		super(inS);
	}

	// PowerMockSuite runs this JUnit 3 class so that the PrepareForTest and PowerMockIgnore
	// annotations take effect.
	public static TestSuite suite() throws Exception
	{
		return new PowerMockSuite("Unit tests for " + ManualOpsUnitLengthErrorCheckerSaTestSuite.class.getSimpleName(),
				ManualOpsUnitLengthErrorCheckerSaTestSuite.class);
	}

	@Override
	public void setUp() throws Exception
	{
		super.setUp();
		// The message collector factory is mocked before each test, ahead of building the checker
		// and any fetch that uses collectors.
		ManualOpsUnitTestUtils.mockMessageCollectorFactory();
		_manualOpsUnitLengthChecker = new ManualOpsUnitLengthChecker();
	}


	public void testExecuteOperationSingle20() throws Exception
	{
		ValueHolder unitVhBasic20 = createValueHolderWithLength("1", EquipBasicLengthEnum.BASIC20);
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.SINGLE, Arrays.asList(unitVhBasic20), false);
	}

	public void testExecuteOperationSingle40() throws Exception
	{
		ValueHolder unitVhBasic40 = createValueHolderWithLength("1", EquipBasicLengthEnum.BASIC40);
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.SINGLE, Arrays.asList(unitVhBasic40), false);
	}

	public void testExecuteOperationSingleNoOp() throws Exception
	{
		// The cast makes the varargs call build a one-element list holding null, instead of
		// passing null as the array itself.
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.SINGLE, Arrays.asList((ValueHolder) null), false);
	}

	public void testExecuteOperationTwin2020() throws Exception
	{
		ValueHolder unitVh1 = createValueHolderWithLength("1", EquipBasicLengthEnum.BASIC20);
		ValueHolder unitVh2 = createValueHolderWithLength("2", EquipBasicLengthEnum.BASIC20);
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TWIN, Arrays.asList(unitVh1, unitVh2), false);
	}

	public void testExecuteOperationTwin20NoOp() throws Exception
	{
		ValueHolder unitVh1 = createValueHolderWithLength("1", EquipBasicLengthEnum.BASIC20);
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TWIN, Arrays.asList(unitVh1, null), false);
	}

	public void testExecuteOperationTwin40NoOp() throws Exception
	{
		ValueHolder unitVh2 = createValueHolderWithLength("2", EquipBasicLengthEnum.BASIC40);
		// Only the second slot is filled, and with a 40, yet an error is still expected: in a twin
		// lift a lone 40 is enough to fail.
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TWIN, Arrays.asList((ValueHolder)null, unitVh2), true);
	}

	public void testExecuteOperationTwinAllNoOps() throws Exception
	{
		// With no units present there is nothing to compare, so the group passes.
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TWIN, Arrays.asList((ValueHolder) null, null), false);
	}

	public void testExecuteOperationTwin2040() throws Exception
	{
		ValueHolder unitVh1 = createValueHolderWithLength("1", EquipBasicLengthEnum.BASIC20);
		ValueHolder unitVh2 = createValueHolderWithLength("2", EquipBasicLengthEnum.BASIC40);
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TWIN, Arrays.asList(unitVh1, unitVh2), true);
	}

	public void testExecuteOperationTwin4020() throws Exception
	{
		ValueHolder unitVh1 = createValueHolderWithLength("1", EquipBasicLengthEnum.BASIC40);
		ValueHolder unitVh2 = createValueHolderWithLength("2", EquipBasicLengthEnum.BASIC20);
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TWIN, Arrays.asList(unitVh1, unitVh2), true);
	}

	public void testExecuteOperationTwin4040() throws Exception
	{
		ValueHolder unitVh1 = createValueHolderWithLength("1", EquipBasicLengthEnum.BASIC40);
		ValueHolder unitVh2 = createValueHolderWithLength("2", EquipBasicLengthEnum.BASIC40);
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TWIN, Arrays.asList(unitVh1, unitVh2), true);
	}

	public void testExecuteOperationQuad20202020() throws Exception
	{
		ValueHolder unitVh1 = createValueHolderWithLength("1", EquipBasicLengthEnum.BASIC20);
		ValueHolder unitVh2 = createValueHolderWithLength("2", EquipBasicLengthEnum.BASIC20);
		ValueHolder unitVh3 = createValueHolderWithLength("3", EquipBasicLengthEnum.BASIC20);
		ValueHolder unitVh4 = createValueHolderWithLength("4", EquipBasicLengthEnum.BASIC20);
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD, Arrays.asList(unitVh1, unitVh2, unitVh3, unitVh4), false);
	}

	public void testExecuteOperationQuad20NoOp() throws Exception
	{
		ValueHolder unitVh1 = createValueHolderWithLength("1", EquipBasicLengthEnum.BASIC20);
		ValueHolder unitVh3 = createValueHolderWithLength("3", EquipBasicLengthEnum.BASIC20);
		// Empty slots sit between present 20s, so the check must skip nulls without treating them
		// as a length mismatch.
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD, Arrays.asList(unitVh1, null, unitVh3, null), false);
	}

	public void testExecuteOperationQuad20202040() throws Exception
	{
		ValueHolder unitVh1 = createValueHolderWithLength("1", EquipBasicLengthEnum.BASIC20);
		ValueHolder unitVh2 = createValueHolderWithLength("2", EquipBasicLengthEnum.BASIC20);
		ValueHolder unitVh3 = createValueHolderWithLength("3", EquipBasicLengthEnum.BASIC20);
		ValueHolder unitVh4 = createValueHolderWithLength("4", EquipBasicLengthEnum.BASIC40);
		// A single 40 in any quad position turns the group into a failure, as this case and the
		// two after it show with the 40 in slots four, one and two.
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD, Arrays.asList(unitVh1, unitVh2, unitVh3, unitVh4), true);
	}


	public void testExecuteOperationQuad40202020() throws Exception
	{
		ValueHolder unitVh1 = createValueHolderWithLength("1", EquipBasicLengthEnum.BASIC40);
		ValueHolder unitVh2 = createValueHolderWithLength("2", EquipBasicLengthEnum.BASIC20);
		ValueHolder unitVh3 = createValueHolderWithLength("3", EquipBasicLengthEnum.BASIC20);
		ValueHolder unitVh4 = createValueHolderWithLength("4", EquipBasicLengthEnum.BASIC20);
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD, Arrays.asList(unitVh1, unitVh2, unitVh3, unitVh4), true);
	}

	public void testExecuteOperationQuad20402020() throws Exception
	{
		ValueHolder unitVh1 = createValueHolderWithLength("1", EquipBasicLengthEnum.BASIC20);
		ValueHolder unitVh2 = createValueHolderWithLength("2", EquipBasicLengthEnum.BASIC40);
		ValueHolder unitVh3 = createValueHolderWithLength("3", EquipBasicLengthEnum.BASIC20);
		ValueHolder unitVh4 = createValueHolderWithLength("4", EquipBasicLengthEnum.BASIC20);
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD, Arrays.asList(unitVh1, unitVh2, unitVh3, unitVh4), true);
	}

	public void testExecuteOperationQuadAllNoOps() throws Exception
	{
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD, Arrays.asList((ValueHolder)null, null, null, null), false);
	}

	public void testExecuteOperationTandem2020() throws Exception
	{
		ValueHolder unitVh1 = createValueHolderWithLength("1", EquipBasicLengthEnum.BASIC20);
		ValueHolder unitVh2 = createValueHolderWithLength("2", EquipBasicLengthEnum.BASIC20);
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TANDEM, Arrays.asList(unitVh1, unitVh2), false);
	}

	public void testExecuteOperationTandem4040() throws Exception
	{
		ValueHolder unitVh1 = createValueHolderWithLength("1", EquipBasicLengthEnum.BASIC40);
		ValueHolder unitVh2 = createValueHolderWithLength("2", EquipBasicLengthEnum.BASIC40);
		// Unlike twin, a tandem of two 40s passes, because tandem is checked for matching lengths
		// rather than for 20s only.
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TANDEM, Arrays.asList(unitVh1, unitVh2), false);
	}

	public void testExecuteOperationTandem20NoOp() throws Exception
	{
		ValueHolder unitVh1 = createValueHolderWithLength("1", EquipBasicLengthEnum.BASIC20);
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TANDEM, Arrays.asList(unitVh1, null), false);
	}

	public void testExecuteOperationTandem40NoOp() throws Exception
	{
		ValueHolder unitVh1 = createValueHolderWithLength("1", EquipBasicLengthEnum.BASIC40);
		// A tandem with one unit present has nothing to compare, so even a 40 passes.
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TANDEM, Arrays.asList(unitVh1, null), false);
	}

	public void testExecuteOperationTandemAllNoOps() throws Exception
	{
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TANDEM, Arrays.asList((ValueHolder) null, null), false);
	}

	public void testExecuteOperationTandem4020() throws Exception
	{
		ValueHolder unitVh1 = createValueHolderWithLength("1", EquipBasicLengthEnum.BASIC40);
		ValueHolder unitVh2 = createValueHolderWithLength("2", EquipBasicLengthEnum.BASIC20);
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TANDEM, Arrays.asList(unitVh1, unitVh2), true);
	}

	public void testExecuteOperationTandem2040() throws Exception
	{
		ValueHolder unitVh1 = createValueHolderWithLength("1", EquipBasicLengthEnum.BASIC20);
		ValueHolder unitVh2 = createValueHolderWithLength("2", EquipBasicLengthEnum.BASIC40);
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TANDEM, Arrays.asList(unitVh1, unitVh2), true);
	}

	// Drives one scenario end to end. inUnitVhs may contain nulls for empty slots, and inHasErrors
	// selects both the mock setup and the assertions, so a wrong flag shows up either as an unmet
	// mock expectation or as a result-type mismatch.
	private void doTestExecuteOperation(@NotNull ManualOpsGroupFetch.LiftMode inLiftMode,
	                                    @NotNull List<ValueHolder> inUnitVhs,
	                                    boolean inHasErrors)
			throws Exception
	{
		//Set up a valid ManualOpsGroupFetch.
		ManualOpsGroupFetch manualOpsGroupFetch = createManualOpsGroupFetch(inLiftMode, inUnitVhs);

		// The mocks must be in place before executeOperation runs, because the failure path calls
		// the static prompt method during execution.
		if (inHasErrors)
		{
			//Mock static ManualOpsUtils and CraneAppErrorUtils methods. Preparations for a failure.
			mockManualOpsUtils();
			ManualOpsUnitTestUtils.mockCraneAppErrorUtils(CraneErrorPropertyKeys.BAD_USER_INPUT, false, true);
		}

		//Execute the op.
		ManualOpsGroupResult manualOpsGroupResult = _manualOpsUnitLengthChecker.executeOperation(manualOpsGroupFetch);

		//Determine the expected result.
		ManualOpsGroupResult.ResultType expectedResultType;
		// The message check relies on LIFT_MODE_PROPERTY_KEY_MAP having an entry for inLiftMode,
		// which holds for every mode used with inHasErrors true.
		if (inHasErrors)
		{
			expectedResultType = ManualOpsGroupResult.ResultType.FAILURE;

			//If there are errors, verify that our specific error is present.
			assertTrue(manualOpsGroupResult.getOutputGroup().getGroupMc().containsMessage(LIFT_MODE_PROPERTY_KEY_MAP.get(inLiftMode)));

			//Verify that the bad group lengths prompt was shown exactly once.
			PowerMock.verify(ManualOpsUtils.class);
		}
		else
		{
			//If there are no errors expect a SUCCESS.
			expectedResultType = ManualOpsGroupResult.ResultType.SUCCESS;
		}
		//Verify result type.
		assertSame(expectedResultType, manualOpsGroupResult.getResultType());
	}

	// Builds the fetch from three parallel inputs: raw ids, unit holders and one message collector
	// per unit of the lift mode. Slot positions must line up across them, so the unit list is
	// expected to be as long as the lift mode's unit count.
	private ManualOpsGroupFetch createManualOpsGroupFetch(ManualOpsGroupFetch.LiftMode inLiftMode,
	                                                      List<ValueHolder> inUnitVhs)
	{
		// Each test uses the same shared visit key, since the length check does not vary with the
		// visit.
		CraneShiftVisitKey craneShiftVisitKey = ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1;
		return new ManualOpsGroupFetch(inLiftMode,
				OPMODE,
				craneShiftVisitKey,
				createRawUnits(inUnitVhs),
				inUnitVhs,
				ManualOpsUnitTestUtils.createMessageCollectors(inLiftMode.getUnitCount()));
	}

	// Produces one raw id per slot, in the same order as the holders, so the two lists stay
	// index-aligned. For example, slots [vh, null, vh, null] give [id, null, id, null].
	private List<String> createRawUnits(List<ValueHolder> inUnitVhs)
	{
		List<String> rawUnitIds = new ArrayList<String>();

		for (ValueHolder unitVh : inUnitVhs)
		{
			String rawUnitId;
			if (unitVh == null)
			{
				// An empty slot keeps a null id rather than being dropped, which preserves
				// positions for the later slots.
				rawUnitId = null;
			}
			else
			{
				// The id is read back from the holder's UNIT_ID field, so it is whatever
				// ManualOpsUnitTestUtils.createValueHolder stored there.
				rawUnitId = (String) unitVh.getFieldValue(InventoryField.UNIT_ID);
			}
			rawUnitIds.add(rawUnitId);
		}
		return rawUnitIds;
	}

	// Builds a unit holder whose primary equipment basic length is set. This is the only unit
	// field the tests vary between cases.
	private ValueHolder createValueHolderWithLength(@NotNull String inUnitId, @NotNull EquipBasicLengthEnum inEquipBasicLengthEnum)
	{
		ValueObject valueHolder = ManualOpsUnitTestUtils.createValueHolder(inUnitId);
		valueHolder.setFieldValue(UnitField.UFV_PRIMARY_EQ_BASIC_LENGTH, inEquipBasicLengthEnum);
		return valueHolder;
	}

	/**
	 * Mock static ManualOpsUtils class and expect the warnAndPromptUser method to be called once with the bad group lengths prompt,
	 * answering false.
	 */
	private static void mockManualOpsUtils()
	{
		PowerMock.mockStatic(ManualOpsUtils.class);
		// Every argument goes through a matcher because EasyMock does not allow raw values and
		// matchers to be mixed in one call. The two message-parameter arrays and the button type
		// must be null, and the collector must be non-null.
		EasyMock.expect(ManualOpsUtils.warnAndPromptUser(EasyMock.eq(CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_OPERATION_PROBLEM_TITLE),
				EasyMock.isNull(Object[].class),
				EasyMock.eq(CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_BAD_GROUP_LENGTHS),
				EasyMock.isNull(Object[].class),
				EasyMock.notNull(MessageCollector.class),
				EasyMock.eq(ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON),
				EasyMock.isNull(ButtonType.class)))
				.andReturn(false).times(1);

		//Enable mocks for regular methods and static methods.
		PowerMock.replayAll();
	}

	static {
		// Each failing lift mode has its own bad-length key, so an assertion using the wrong
		// mode's key would not find the message.
		LIFT_MODE_PROPERTY_KEY_MAP.put(ManualOpsGroupFetch.LiftMode.TWIN, CraneErrorPropertyKeys.MANUAL_OPS_BAD_LENGTH_FOR_TWIN);
		LIFT_MODE_PROPERTY_KEY_MAP.put(ManualOpsGroupFetch.LiftMode.TANDEM, CraneErrorPropertyKeys.MANUAL_OPS_BAD_LENGTH_FOR_TANDEM);
		LIFT_MODE_PROPERTY_KEY_MAP.put(ManualOpsGroupFetch.LiftMode.QUAD, CraneErrorPropertyKeys.MANUAL_OPS_BAD_LENGTH_FOR_QUAD);
	}
}

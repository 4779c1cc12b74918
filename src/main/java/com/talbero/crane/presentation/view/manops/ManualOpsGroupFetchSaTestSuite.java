/*
 * Unit tests for ManualOpsGroupFetch, a fixed-size group of crane units. Each group carries a lift
 * mode, an op mode and a crane shift visit key, plus parallel per-unit lists of raw ids, full ids,
 * value holders and message collectors. The tests build groups through the constructor and through
 * the fetchless, output, filtered and merged factory methods. Each built group goes through
 * checkFetchGroup, which checks list sizes, value holders, id consistency, error flags, no-op
 * slots and toString together. The static maps at the end give the expected enum conversions and
 * lift mode capacities, and the completeness tests compare them against the enums' own values.
 */
package com.talbero.crane.presentation.view.manops;

import com.talbero.crane.business.atoms.CraneOperationTypeEnum;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.framework.test.BaseTestCase;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.business.atoms.CraneOperationModeEnum;
import com.talbero.inventory.business.units.UnitFacilityVisit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import junit.framework.TestSuite;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.powermock.core.classloader.annotations.PowerMockIgnore;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit3.PowerMockSuite;

/**
 * Unit tests for {@link ManualOpsGroupFetch}.
 *
 */
@PowerMockIgnore("javax.management.*")
@PrepareForTest({MessageCollectorFactory.class})
public class ManualOpsGroupFetchSaTestSuite extends BaseTestCase {

	// Expected full unit id at a slot whose value holder has no UNIT_ID value; see
	// checkUnitVhsFullUnitIdsConsistency.
	private static final String EMPTY_STRING = "";

	// Matched with String.matches, so the whole message must fit; the final '.' stands for any
	// single trailing character, normally the closing period.
	private static final String UNIT_COUNT_LIFT_MODE_MISMATCH = "Unit count .* does not correspond to lift mode .*.";

	// Each unescaped '.' matches exactly one character, so every count after '=' must be a single
	// character and nothing may follow the last one. For example "Unit counts must match.
	// inRawUnitIds=1 inUnitVhs=0 inUnitMcs=1" matches, but a two-digit count would not.
	private static final String UNIT_COUNT_MUST_MATCH = "Unit counts must match. inRawUnitIds=. inUnitVhs=. inUnitMcs=.";
	// The '.*' parts absorb the printed modes of both groups; the merge checks for op mode and
	// crane shift visit key below follow the same pattern.
	private static final String LIFT_MODE_MISMATCH = "Source group lift mode .* must match that of the target group .*.";
	private static final String OP_MODE_MISMATCH = "Source group op mode .* must match that of the target group .*.";
	private static final String CRANE_SHIFT_VISIT_KEY_MISMATCH = "Source group crane shift visit key .* must match that of the target group .*.";


	public ManualOpsGroupFetchSaTestSuite(String inS) {
		super(inS);
	}

	// PowerMockSuite runs the listed class under PowerMock's class loader, which the
	// @PrepareForTest on MessageCollectorFactory needs before its static methods can be replaced.
	public static TestSuite suite() throws Exception {
		return new PowerMockSuite("Unit tests for " + ManualOpsGroupFetchSaTestSuite.class.getSimpleName() ,
				new Class[] {ManualOpsGroupFetchSaTestSuite.class});
	}

	@Override
	public void setUp() throws Exception {
		super.setUp();

		// Runs before every test, so each MessageCollectorFactory.createMessageCollector call in a
		// test body goes through the mock this helper installs.
		ManualOpsUnitTestUtils.mockMessageCollectorFactory();
	}

	/**
	 * Verify exception is thrown if there's a mismatch in the sizes of the value holder and the
	 * corresponding message collector list values.
	 *
	 * @throws Exception
	 */
	public void testValueHoldersSizeDoesNotMatch() throws Exception {

		//Call target method and verify results
		try {
			// One raw id, zero value holders and one collector: the three per-unit lists differ in
			// size, so the constructor must reject them before looking at the lift mode.
			new ManualOpsGroupFetch(ManualOpsGroupFetch.LiftMode.SINGLE,
					ManualOpsGroupFetch.OpMode.DISCHARGE, ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1,
                    Arrays.asList("APHU0000001"), Collections.emptyList(),
					Arrays.asList(MessageCollectorFactory.createMessageCollector()));
			fail("IllegalArgumentException expected.");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().matches(UNIT_COUNT_MUST_MATCH));
		}

	}

	/**
	 * Verify exception is thrown if there's a mismatch in the sizes of the message collector and the
	 * corresponding value holder list values.
	 *
	 * @throws Exception
	 */
	public void testMessageCollectorsSizeDoesNotMatch() throws Exception {

		//Call target method and verify results
		try {
			// Here the message collector list is the short one (1, 1, 0); the same size-mismatch
			// message is expected.
			new ManualOpsGroupFetch(ManualOpsGroupFetch.LiftMode.SINGLE,
					ManualOpsGroupFetch.OpMode.DISCHARGE, ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1,
                    Arrays.asList("APHU0000001"), Arrays.asList(UFV_VALUE_OBJECT),
                    Collections.emptyList());
			fail("IllegalArgumentException expected.");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().matches(UNIT_COUNT_MUST_MATCH));
		}

	}

	/**
	 * Verify exception is thrown if the unit id list size do not match the lift mode (capacity).
	 *
	 * @throws Exception
	 */
	public void testRawUnitIdsSizeDoesNotMatchLiftModeCapacity() throws Exception {

		//Call target method and verify results
		try {
			// All three lists have size 1, so the size-equality check passes and only the lift
			// mode check can fail: TWIN needs 2 units, TANDEM 2 and QUAD 4.
			new ManualOpsGroupFetch(ManualOpsGroupFetch.LiftMode.TWIN,
					ManualOpsGroupFetch.OpMode.DISCHARGE, ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1,
                    Arrays.asList("APHU0000001"), Arrays.asList(UFV_VALUE_OBJECT),
					Arrays.asList(MessageCollectorFactory.createMessageCollector()));
			fail("IllegalArgumentException expected.");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().matches(UNIT_COUNT_LIFT_MODE_MISMATCH));
		}

		//Call target method and verify results
		try {
			new ManualOpsGroupFetch(ManualOpsGroupFetch.LiftMode.TANDEM,
					ManualOpsGroupFetch.OpMode.DISCHARGE, ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1,
                    Arrays.asList("APHU0000001"), Arrays.asList(UFV_VALUE_OBJECT),
					Arrays.asList(MessageCollectorFactory.createMessageCollector()));
			fail("IllegalArgumentException expected.");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().matches(UNIT_COUNT_LIFT_MODE_MISMATCH));
		}

		//Call target method and verify results
		try {
			new ManualOpsGroupFetch(ManualOpsGroupFetch.LiftMode.QUAD,
					ManualOpsGroupFetch.OpMode.DISCHARGE, ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1,
                    Arrays.asList("APHU0000001"), Arrays.asList(UFV_VALUE_OBJECT),
					Arrays.asList(MessageCollectorFactory.createMessageCollector()));
			fail("IllegalArgumentException expected.");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().matches(UNIT_COUNT_LIFT_MODE_MISMATCH));
		}

	}

	/**
	 * Verify group mc is correct, with errors aggregated.
	 *
	 * @throws Exception
	 */
	public void testGetGroupMc() throws Exception {
		//Set up to-be-method-arguments
		for (ManualOpsGroupFetch.LiftMode liftMode : ManualOpsGroupFetch.LiftMode.values()) {
			// The loop fills exactly as many slots as the lift mode holds, so each iteration
			// builds a valid group of that size.
			int containerCapacity = liftMode.getUnitCount();

			List<MessageCollector> messageCollectors = new ArrayList<MessageCollector>();
			List<String> unitIDs = new ArrayList<String>();
			List<ValueHolder> unitVhs = new ArrayList<ValueHolder>();
			for (int containerIndex = 1; containerIndex <= containerCapacity; containerIndex++) {
				MessageCollector messageCollector = MessageCollectorFactory.createMessageCollector();
				// Five failures per unit make the expected total depend on the unit count, for
				// example 4 × 5 = 20 for QUAD.
				int maxMessages = 5;
				for (int i = 0; i < maxMessages; i++) {
					messageCollector.appendMessage(BizFailure.create("Some error happened."));
				}

				messageCollectors.add(messageCollector);
				unitIDs.add(String.valueOf("APHU0000001"));
				unitVhs.add(UFV_VALUE_OBJECT);
			}

			//Call target method and verify results
			ManualOpsGroupFetch manualOpsGroupFetch = new ManualOpsGroupFetch(liftMode,
					ManualOpsGroupFetch.OpMode.DISCHARGE, ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1,
					unitIDs, unitVhs, messageCollectors);

			//Verify
			int expectedMessageCount = 0;
			// The expected total is read back from the per-unit collectors after construction, so
			// the group collector must hold the sum of all of them, not a merged or deduplicated
			// set.
			for (MessageCollector collector : messageCollectors) {
				expectedMessageCount += collector.getMessageCount();
			}
			MessageCollector groupMc = manualOpsGroupFetch.getGroupMc();

			assertEquals(expectedMessageCount, groupMc.getMessageCount());
		}
	}

	public void testSingleDischarge() throws Exception {
		final ManualOpsGroupFetch.LiftMode liftMode = ManualOpsGroupFetch.LiftMode.SINGLE;
		final ManualOpsGroupFetch.OpMode opMode = ManualOpsGroupFetch.OpMode.DISCHARGE;
		final CraneShiftVisitKey craneShiftVisitKey = ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1;
		final ValueHolder valueObject = new ValueObject(UnitFacilityVisit.class.getSimpleName());

		ManualOpsGroupFetch manualOpsGroupFetch = new ManualOpsGroupFetch(liftMode, opMode, craneShiftVisitKey,
                ManualOpsUnitTestUtils.RAW_UNIT_IDS_SINGLE, Arrays.asList(valueObject),
				Arrays.asList(MessageCollectorFactory.createMessageCollector()));

        checkFetchGroup(manualOpsGroupFetch, liftMode, opMode, craneShiftVisitKey, valueObject,
                Collections.emptyList(), false);
	}

	// The single unit's collector gets one BizFailure, so checkFetchGroup is told to expect errors
	// from every error view of the group.
	public void testSingleDischargeWithErrorInMc() throws Exception {
		final ManualOpsGroupFetch.LiftMode liftMode = ManualOpsGroupFetch.LiftMode.SINGLE;
		final ManualOpsGroupFetch.OpMode opMode = ManualOpsGroupFetch.OpMode.DISCHARGE;
		final CraneShiftVisitKey craneShiftVisitKey = ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1;
		final ValueHolder valueObject = new ValueObject(UnitFacilityVisit.class.getSimpleName());

		MessageCollector messageCollector = MessageCollectorFactory.createMessageCollector();
		messageCollector.appendMessage(BizFailure.create("Some error happened with unit."));

		ManualOpsGroupFetch manualOpsGroupFetch = new ManualOpsGroupFetch(liftMode, opMode, craneShiftVisitKey,
                ManualOpsUnitTestUtils.RAW_UNIT_IDS_SINGLE, Arrays.asList(valueObject),
				Arrays.asList(messageCollector));

        checkFetchGroup(manualOpsGroupFetch, liftMode, opMode, craneShiftVisitKey, valueObject,
                Collections.emptyList(), true);
	}

	public void testTwinDischargeWithOneNoOp() throws Exception {
		final ManualOpsGroupFetch.LiftMode liftMode = ManualOpsGroupFetch.LiftMode.TWIN;
		final ManualOpsGroupFetch.OpMode opMode = ManualOpsGroupFetch.OpMode.DISCHARGE;
		final CraneShiftVisitKey craneShiftVisitKey = ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1;
		final ValueHolder valueObject = new ValueObject(UnitFacilityVisit.class.getSimpleName());

		// A null raw id marks a slot as a no-op; its value holder is passed as null too.
		List<String> rawUnitIds = Arrays.asList("APHU0000001", null);
		ManualOpsGroupFetch manualOpsGroupFetch = new ManualOpsGroupFetch(liftMode, opMode, craneShiftVisitKey,
				rawUnitIds,	Arrays.asList(valueObject, null),
				Arrays.asList(MessageCollectorFactory.createMessageCollector(),
                        MessageCollectorFactory.createMessageCollector()));

        // indexOf(null) is 1 here, so slot 1 is expected to be the only no-op.
        List<Integer> noOpIndexList = Arrays.asList(rawUnitIds.indexOf(null));
        checkFetchGroup(manualOpsGroupFetch, liftMode, opMode, craneShiftVisitKey, valueObject,
                noOpIndexList, false);
	}

	public void testNewFetchlessGroup() throws Exception {
		final ManualOpsGroupFetch.LiftMode liftMode = ManualOpsGroupFetch.LiftMode.SINGLE;
		final ManualOpsGroupFetch.OpMode opmode = ManualOpsGroupFetch.OpMode.DISCHARGE;
		final CraneShiftVisitKey craneShiftVisitKey = ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1;

		// A fetchless group gets only raw ids; no value holders or collectors are supplied.
		ManualOpsGroupFetch newFetchlessGroup = ManualOpsGroupFetch.newFetchlessGroup(liftMode, opmode, craneShiftVisitKey,
                ManualOpsUnitTestUtils.RAW_UNIT_IDS_SINGLE);

		// Passing null as the expected value holder makes checkValueHolder demand a placeholder
		// UnitFacilityVisit ValueObject in slot 0 instead of a specific instance.
		checkFetchGroup(newFetchlessGroup, liftMode, opmode, craneShiftVisitKey, null,
				Collections.<Integer> emptyList(), false);
	}

	public void testNewOutputGroup() throws Exception {
		final ManualOpsGroupFetch.LiftMode liftMode = ManualOpsGroupFetch.LiftMode.SINGLE;
		final ManualOpsGroupFetch.OpMode opMode = ManualOpsGroupFetch.OpMode.DISCHARGE;
		final CraneShiftVisitKey craneShiftVisitKey = ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1;
		final ValueHolder valueHolder = UFV_VALUE_OBJECT;

		ManualOpsGroupFetch newFetchlessGroup = ManualOpsGroupFetch.newFetchlessGroup(liftMode, opMode, craneShiftVisitKey,
                ManualOpsUnitTestUtils.RAW_UNIT_IDS_SINGLE);

		// Builds a new group from the fetchless one's modes, key and ids, using the supplied
		// holders and collectors.
		ManualOpsGroupFetch newOutputGroup = ManualOpsGroupFetch.newOutputGroup(newFetchlessGroup,
				Arrays.asList(valueHolder), Arrays.asList(MessageCollectorFactory.createMessageCollector()));

        checkFetchGroup(newOutputGroup, liftMode, opMode, craneShiftVisitKey, valueHolder,
                Collections.emptyList(), false);
	}

	public void testNewOutputGroupWithIndexToReplace() throws Exception {
		final ManualOpsGroupFetch.LiftMode liftMode = ManualOpsGroupFetch.LiftMode.SINGLE;
		final ManualOpsGroupFetch.OpMode opMode = ManualOpsGroupFetch.OpMode.DISCHARGE;
		final CraneShiftVisitKey craneShiftVisitKey = ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1;

		ManualOpsGroupFetch newFetchlessGroup = ManualOpsGroupFetch.newFetchlessGroup(liftMode, opMode, craneShiftVisitKey,
                ManualOpsUnitTestUtils.RAW_UNIT_IDS_SINGLE);

		int unitIndex = 0;
		ValueHolder expectedVhAtIndex = UFV_VALUE_OBJECT;
		MessageCollector expectedMcAtIndex = MessageCollectorFactory.createMessageCollector();

		// The index form replaces only slot 0. The assertSame calls below require the exact
		// objects passed in to be stored, not copies.
		ManualOpsGroupFetch newOutputGroup = ManualOpsGroupFetch.newOutputGroup(newFetchlessGroup, unitIndex,
				expectedVhAtIndex, expectedMcAtIndex);

		checkFetchGroup(newOutputGroup, liftMode, opMode, craneShiftVisitKey, expectedVhAtIndex,
                Collections.emptyList(), false);

		assertSame(expectedVhAtIndex, newOutputGroup.getUnitVhs().get(unitIndex));
		assertSame(expectedMcAtIndex, newOutputGroup.getUnitMcs().get(unitIndex));
	}

	public void testNewFilteredGroup() throws Exception {
		final ManualOpsGroupFetch.LiftMode liftMode = ManualOpsGroupFetch.LiftMode.QUAD;
		final ManualOpsGroupFetch.OpMode opMode = ManualOpsGroupFetch.OpMode.DISCHARGE;
		final CraneShiftVisitKey craneShiftVisitKey = ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1;

		ManualOpsGroupFetch newFetchlessGroup = ManualOpsGroupFetch.newFetchlessGroup(liftMode, opMode, craneShiftVisitKey,
                ManualOpsUnitTestUtils.RAW_UNIT_IDS_QUAD);

		int indexToFilter1 = 0;
		int indexToFilter2 = 2;
		List<Integer> unitIndices = Arrays.asList(indexToFilter1, indexToFilter2);
		// Keeps slots 0 and 2 of a four-unit group.
		ManualOpsGroupFetch newFilteredGroup = ManualOpsGroupFetch.newFilteredGroup(newFetchlessGroup, unitIndices);

        // The complement of the kept indices, [1, 3] here, is the list of slots expected to become
        // no-ops with null raw ids.
        List<Integer> noOpIndexList = createOppositeIndexList(ManualOpsGroupFetch.LiftMode.QUAD, unitIndices);
        checkFetchGroup(newFilteredGroup, liftMode, opMode, craneShiftVisitKey, null, noOpIndexList,
                false);
	}

	public void testNewMergedGroupLiftModeMismatch() throws Exception {
		ManualOpsGroupFetch sourceGroupSingle = ManualOpsGroupFetch.newFetchlessGroup(
				ManualOpsGroupFetch.LiftMode.SINGLE, ManualOpsGroupFetch.OpMode.DISCHARGE,
				ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1, ManualOpsUnitTestUtils.RAW_UNIT_IDS_SINGLE);

		ManualOpsGroupFetch targetGroupTwin = ManualOpsGroupFetch.newFetchlessGroup(
				ManualOpsGroupFetch.LiftMode.TWIN, ManualOpsGroupFetch.OpMode.DISCHARGE,
				ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1, ManualOpsUnitTestUtils.RAW_UNIT_IDS_TWIN);

		try {
			// Lift mode is checked before any unit data is combined, so SINGLE against TWIN fails
			// even though both groups are otherwise valid.
			ManualOpsGroupFetch.newMergedGroup(sourceGroupSingle, targetGroupTwin);
			fail("IllegalArgumentException expected due to mismatch of lift modes.");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().matches(LIFT_MODE_MISMATCH));
		}
	}

	public void testNewMergedGroupOpModeMismatch() throws Exception {
		ManualOpsGroupFetch sourceGroupDischarge = ManualOpsGroupFetch.newFetchlessGroup(
				ManualOpsGroupFetch.LiftMode.SINGLE, ManualOpsGroupFetch.OpMode.DISCHARGE,
				ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1, ManualOpsUnitTestUtils.RAW_UNIT_IDS_SINGLE);

		ManualOpsGroupFetch targetGroupLoad = ManualOpsGroupFetch.newFetchlessGroup(
				ManualOpsGroupFetch.LiftMode.SINGLE, ManualOpsGroupFetch.OpMode.LOAD,
				ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1, ManualOpsUnitTestUtils.RAW_UNIT_IDS_SINGLE);

		try {
			ManualOpsGroupFetch.newMergedGroup(sourceGroupDischarge, targetGroupLoad);
			fail("IllegalArgumentException expected due to mismatch of op modes.");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().matches(OP_MODE_MISMATCH));
		}
	}

	public void testNewMergedGroupCraneShiftVisitMismatch() throws Exception {
		ManualOpsGroupFetch sourceGroup = ManualOpsGroupFetch.newFetchlessGroup(
				ManualOpsGroupFetch.LiftMode.SINGLE, ManualOpsGroupFetch.OpMode.DISCHARGE,
				ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1, ManualOpsUnitTestUtils.RAW_UNIT_IDS_SINGLE);

		ManualOpsGroupFetch targetGroup = ManualOpsGroupFetch.newFetchlessGroup(
				ManualOpsGroupFetch.LiftMode.SINGLE, ManualOpsGroupFetch.OpMode.DISCHARGE,
				ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_2, ManualOpsUnitTestUtils.RAW_UNIT_IDS_SINGLE);

		try {
			ManualOpsGroupFetch.newMergedGroup(sourceGroup, targetGroup);
			fail("IllegalArgumentException expected due to mismatch of crane shift visit key.");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().matches(CRANE_SHIFT_VISIT_KEY_MISMATCH));
		}
	}

	public void testNewMergedGroupWithNoOverlappingNoOps() throws Exception {
		// Source no-ops are {1, 3} and target no-ops are {0, 2}. The intersection is empty, so the
		// merged group is expected to have all four ids and no no-op slot.
		List<String> sourceGroupUnitIds =
				Arrays.asList("APHU0000001", null, "APHU0000003", null);

		List<String> targetGroupUnitIds =
				Arrays.asList(null, "APHU0000002", null, "APHU0000004");

		doTestNewMergedGroupWithNoOps(ManualOpsGroupFetch.LiftMode.QUAD, sourceGroupUnitIds, targetGroupUnitIds);
	}

	public void testNewMergedGroupWithOverlappingNoOps() throws Exception {
		// Source no-ops are {1, 2, 3} and target no-ops are {0, 2}. Only slot 2 is empty in both,
		// so it is the single no-op expected after the merge, with ids at 0, 1 and 3.
		List<String> sourceGroupUnitIds =
				Arrays.asList("APHU0000001", null, null, null);

		List<String> targetGroupUnitIds =
				Arrays.asList(null, "APHU0000002", null, "APHU0000004");

		doTestNewMergedGroupWithNoOps(ManualOpsGroupFetch.LiftMode.QUAD, sourceGroupUnitIds, targetGroupUnitIds);
	}

	public void testOpModeCompleteness() throws Exception {
		// Fails when an OpMode value has no expected crane operation entry, so a new OpMode also
		// needs a line in the static block.
		assertEquals(OP_MODE_CRANE_OPERATIONS.keySet(),
				new HashSet<ManualOpsGroupFetch.OpMode>(Arrays.asList(ManualOpsGroupFetch.OpMode.values())));
	}

	public void testOpModeCraneOperations() throws Exception {

		for (Entry<ManualOpsGroupFetch.OpMode, CraneOperationTypeEnum> opModeCraneOperationEntry
				: OP_MODE_CRANE_OPERATIONS.entrySet()) {
			// assertSame works because enum constants are singletons.
			assertSame(opModeCraneOperationEntry.getValue(), opModeCraneOperationEntry.getKey().getOpType());
		}
	}

	public void testLiftModeCompleteness() throws Exception {
		assertEquals(LIFT_MODE_CAPACITIES.keySet(),
				new HashSet<ManualOpsGroupFetch.LiftMode>(Arrays.asList(ManualOpsGroupFetch.LiftMode.values())));
	}

	public void testLiftModeCapacities() throws Exception {
		for (Entry<ManualOpsGroupFetch.LiftMode, Integer> liftModeCapacityEntry : LIFT_MODE_CAPACITIES.entrySet()) {
			// Checks getUnitCount against LIFT_MODE_CAPACITIES; the constructor's size checks and
			// testGetGroupMc both rely on these counts.
			assertEquals(liftModeCapacityEntry.getValue().intValue(), liftModeCapacityEntry.getKey().getUnitCount());
		}
	}

	public void testOpModeFromOpType() throws Exception {
		for (Entry<CraneOperationTypeEnum, ManualOpsGroupFetch.OpMode> craneOpOpModeEntry
				: CRANE_OP_MODE_CONVERSIONS.entrySet()) {

			ManualOpsGroupFetch.OpMode manualOpsOpMode = craneOpOpModeEntry.getValue();
			CraneOperationTypeEnum craneOpType = craneOpOpModeEntry.getKey();
			// Also covers the null key, so fromOpType(null) is expected to return null rather than
			// throw.
			assertSame(manualOpsOpMode, ManualOpsGroupFetch.OpMode.fromOpType(craneOpType));
		}
	}

	public void testLiftModeFromOpMode() throws Exception {
		for (Entry<CraneOperationModeEnum, ManualOpsGroupFetch.LiftMode> craneOpLiftModeEntry
				: CRANE_LIFT_MODE_CONVERSIONS.entrySet()) {

			ManualOpsGroupFetch.LiftMode manualOpsLiftMode = craneOpLiftModeEntry.getValue();
			CraneOperationModeEnum craneOpMode = craneOpLiftModeEntry.getKey();
			assertSame(manualOpsLiftMode, ManualOpsGroupFetch.LiftMode.fromOpMode(craneOpMode));
		}
	}

	//HELPER METHODS//

	private void doTestNewMergedGroupWithNoOps(ManualOpsGroupFetch.LiftMode inLiftMode,
			List<String> inSourceGroupRawUnitIds, List<String> inTargetGroupRawUnitIds) throws Exception {
		// Both id lists must already fill the lift mode, or the fetchless groups below would be
		// rejected before the merge is tested.
		assertEquals(inLiftMode.getUnitCount(), inSourceGroupRawUnitIds.size());
		assertEquals(inLiftMode.getUnitCount(), inTargetGroupRawUnitIds.size());

		final ManualOpsGroupFetch.OpMode opMode = ManualOpsGroupFetch.OpMode.DISCHARGE;
		final CraneShiftVisitKey craneShiftVisitKey = ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1;
		List<Integer> sourceGroupNoOpIndexes = getNoOpIndexes(inSourceGroupRawUnitIds);
		List<Integer> targetGroupNoOpIndexes = getNoOpIndexes(inTargetGroupRawUnitIds);

		ManualOpsGroupFetch sourceGroup = ManualOpsGroupFetch.newFetchlessGroup(inLiftMode, opMode,
				craneShiftVisitKey, inSourceGroupRawUnitIds);
		ManualOpsGroupFetch targetGroup = ManualOpsGroupFetch.newFetchlessGroup(inLiftMode, opMode,
				craneShiftVisitKey, inTargetGroupRawUnitIds);

		//Call target method and verify results
		ManualOpsGroupFetch mergedGroup = ManualOpsGroupFetch.newMergedGroup(targetGroup, sourceGroup);

		// A merged slot is a no-op only when both inputs are no-ops there, so the expected no-op
		// list is the intersection of the two lists.
		checkFetchGroup(mergedGroup, sourceGroup.getLiftMode(), sourceGroup.getOpMode(),
				sourceGroup.getVesselCraneKey(), null, intersectionOf(sourceGroupNoOpIndexes, targetGroupNoOpIndexes),
                false);
		// Checks where each merged slot came from: the first argument of this call supplies a slot
		// wherever it is a no-op, and the second argument supplies every other slot.
		checkMergedGroupUnits(sourceGroup, targetGroup, mergedGroup);
	}

	// Returns the positions of null ids in ascending order; for [A, null, B, null] that is [1, 3].
	private static List<Integer> getNoOpIndexes(List<String> inUnitIdList) {
		List<Integer> noOpIndexes = new ArrayList<Integer>();

		for (int i = 0; i < inUnitIdList.size(); i++) {
			if (inUnitIdList.get(i) == null) {
				noOpIndexes.add(i);
			}
		}
		return noOpIndexes;
	}

	// Shared assertions for every built group. inFilteredIndices lists the expected no-op slots
	// and inHasErrors is the expected answer from every error view.
	private void checkFetchGroup(ManualOpsGroupFetch inFetchGroup, ManualOpsGroupFetch.LiftMode inLiftMode,
			ManualOpsGroupFetch.OpMode inOpMode, CraneShiftVisitKey inCraneShiftVisitKey, ValueHolder inValueHolder,
			List<Integer> inFilteredIndices, boolean inHasErrors) {
		// This check is independent of the arguments, so every group passed here must carry
		// CRANE_SHIFT_VISIT_KEY_1.
		assertSame(ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1, inFetchGroup.getVesselCraneKey());
		assertSame(inLiftMode, inFetchGroup.getLiftMode());
		assertSame(inOpMode, inFetchGroup.getOpMode());
		assertSame(inCraneShiftVisitKey, inFetchGroup.getVesselCraneKey());

		int expectedUnitCount = inLiftMode.getUnitCount();
		checkListSizes(inFetchGroup, expectedUnitCount);
		// Looks only at slot 0, so a holder placed in another slot is not checked here.
		checkValueHolder(inValueHolder, inFetchGroup.getUnitVhs());
		checkUnitVhsFullUnitIdsConsistency(inFetchGroup);
		checkErrors(inFetchGroup, inHasErrors);
		checkNoOpUnitIds(inFetchGroup, inFilteredIndices);
		checkToString(inFetchGroup);
	}

	private void checkMergedGroupUnits(ManualOpsGroupFetch inSourceGroup, ManualOpsGroupFetch inTargetGroup,
			ManualOpsGroupFetch inMergedGroup) {
		List<String> sourceGroupRawUnitIds = inSourceGroup.getRawUnitIds();
		List<ValueHolder> sourceGroupVhs = inSourceGroup.getUnitVhs();
		List<MessageCollector> sourceGroupUnitMcs = inSourceGroup.getUnitMcs();

		List<String> targetGroupRawUnitIds = inTargetGroup.getRawUnitIds();
		List<ValueHolder> targetGroupVhs = inTargetGroup.getUnitVhs();
		List<MessageCollector> targetGroupUnitMcs = inTargetGroup.getUnitMcs();

		List<String> mergedGroupRawUnitIds = inMergedGroup.getRawUnitIds();
		List<ValueHolder> mergedGroupVhs = inMergedGroup.getUnitVhs();
		List<MessageCollector> mergedGroupUnitMcs = inMergedGroup.getUnitMcs();

		for (int i = 0; i < mergedGroupRawUnitIds.size(); i++) {
			// Compares with assertSame, so the merged lists must hold the very same id, holder and
			// collector objects taken from the input group chosen at each slot.
			if (inSourceGroup.isNoopUnit(i)) {
				assertSame(targetGroupRawUnitIds.get(i), mergedGroupRawUnitIds.get(i));
				assertSame(targetGroupVhs.get(i), mergedGroupVhs.get(i));
				assertSame(targetGroupUnitMcs.get(i), mergedGroupUnitMcs.get(i));
			} else {
				assertSame(sourceGroupRawUnitIds.get(i), mergedGroupRawUnitIds.get(i));
				assertSame(sourceGroupVhs.get(i), mergedGroupVhs.get(i));
				assertSame(sourceGroupUnitMcs.get(i), mergedGroupUnitMcs.get(i));
			}
		}
	}

	private void checkValueHolder(ValueHolder inValueHolder, List<ValueHolder> inUnitVhs) {
		ValueHolder valueHolder = inUnitVhs.get(0);
		if (inValueHolder != null) {
			assertSame(inValueHolder, valueHolder);
		} else {
			// Without an expected instance, slot 0 must still hold a ValueObject for
			// UnitFacilityVisit, the placeholder a fetchless group is expected to create.
			assertNotNull(valueHolder);
			assertTrue(valueHolder instanceof ValueObject);
			ValueObject valueObject =  (ValueObject) valueHolder;
			assertEquals(UnitFacilityVisit.class.getSimpleName(), valueObject.getEntityClassName());

			//First check null PK assumption is valid
			assertNull(UFV_VALUE_OBJECT.getEntityPrimaryKey());
		}
	}


	// getFieldValue is called on every holder, so this check only passes when the group holds no
	// null holder in any slot, including no-op slots.
	private void checkUnitVhsFullUnitIdsConsistency(ManualOpsGroupFetch inManualOpsGroupFetch) {
		List<ValueHolder> unitVhs = inManualOpsGroupFetch.getUnitVhs();
		List<String> fullUnitIds = inManualOpsGroupFetch.getFullUnitIds();

		for (int i = 0; i < unitVhs.size(); i++) {
			ValueHolder valueHolder = unitVhs.get(i);
			String fullUnitId = fullUnitIds.get(i);

			// When the holder's UNIT_ID is null or empty, the full id must be the empty string
			// rather than null.
			String vHUnitId = (String) valueHolder.getFieldValue(InventoryField.UNIT_ID);
			if (StringUtils.isNotEmpty(vHUnitId)) {
				assertEquals(vHUnitId, fullUnitId);
			} else {
				assertEquals(EMPTY_STRING, fullUnitId);
			}
		}
	}

	// A listed slot must have a null raw id and report isNoopUnit true; every other slot must have
	// a non-null id and report false.
	private void checkNoOpUnitIds(ManualOpsGroupFetch inFetchGroup, List<Integer> inFilteredIndices) {
		List<String> rawUnitIds = inFetchGroup.getRawUnitIds();

		for (int i = 0; i < rawUnitIds.size(); i++) {
			String rawUnitId = rawUnitIds.get(i);
			if (inFilteredIndices.contains(i)) {
				assertNull(rawUnitId);
				assertTrue(inFetchGroup.isNoopUnit(i));
			} else {
				assertNotNull(rawUnitId);
				assertFalse(inFetchGroup.isNoopUnit(i));
			}
		}
	}

	// Three error views must agree: the list of failing unit indices, hasAnyErrors, and hasError
	// on the group collector.
	private void checkErrors(ManualOpsGroupFetch inManualOpsGroupFetch, boolean inHasErrors) {
		List<Integer> errorUnitIndices = inManualOpsGroupFetch.findErrorUnitIndices();
		assertEquals(inHasErrors, !errorUnitIndices.isEmpty());
		assertEquals(inHasErrors, inManualOpsGroupFetch.hasAnyErrors());
		MessageCollector groupMc = inManualOpsGroupFetch.getGroupMc();
		assertEquals(inHasErrors, groupMc.hasError());
	}

	// All four per-unit lists and getUnitCount must equal the lift mode's capacity, for example 4
	// for QUAD, even when some slots are no-ops.
	private void checkListSizes(ManualOpsGroupFetch inManualOpsGroupFetch, int inUnitCount) {
		assertEquals(inUnitCount, inManualOpsGroupFetch.getUnitCount());

		List<String> fullUnitIds = inManualOpsGroupFetch.getFullUnitIds();
		assertEquals(inUnitCount, fullUnitIds.size());

		List<String> rawUnitIds = inManualOpsGroupFetch.getRawUnitIds();
		assertEquals(inUnitCount, rawUnitIds.size());

		List<ValueHolder> unitVhs = inManualOpsGroupFetch.getUnitVhs();
		assertEquals(inUnitCount, unitVhs.size());

		List<MessageCollector> unitMcs = inManualOpsGroupFetch.getUnitMcs();
		assertEquals(inUnitCount, unitMcs.size());
	}

	// The expected text is built from the group's own getters, so a SINGLE group without errors
	// must print its lift and op modes followed by "unitCnt=1 hasErrs=false".
	private void checkToString(ManualOpsGroupFetch inManualOpsGroupFetch) {
		String expectedToString = "lift=" + inManualOpsGroupFetch.getLiftMode()
				+ " op=" + inManualOpsGroupFetch.getOpMode()
				+ " unitCnt=" + inManualOpsGroupFetch.getUnitCount()
				+ " hasErrs=" + inManualOpsGroupFetch.hasAnyErrors();

		assertEquals(expectedToString, inManualOpsGroupFetch.toString());
	}

	// Returns the indices from 0 up to the capacity that are not in the list; for QUAD with [0, 2]
	// the result is [1, 3].
	private static List<Integer> createOppositeIndexList(@NotNull ManualOpsGroupFetch.LiftMode inLiftMode,
			@NotNull List<Integer> inIndexList) {
		List<Integer> oppositeIndexList = new ArrayList<Integer>();
		for (int i = 0; i < inLiftMode.getUnitCount(); i++) {
			if (!inIndexList.contains(i)) {
				oppositeIndexList.add(i);
			}
		}
		return oppositeIndexList;
	}

	// retainAll runs on a copy, so neither argument changes, and the result keeps the order of the
	// first collection.
	private static List<Integer> intersectionOf(Collection<Integer> inCol1, Collection<Integer> inCol2) {
		ArrayList<Integer> copyOfCol1 = new ArrayList<Integer>(inCol1);
		copyOfCol1.retainAll(inCol2);
		return copyOfCol1;
	}

	//CONSTANTS//

	private static final Map<CraneOperationTypeEnum, ManualOpsGroupFetch.OpMode> CRANE_OP_MODE_CONVERSIONS =
			new HashMap<CraneOperationTypeEnum, ManualOpsGroupFetch.OpMode>();

	// Expected LiftMode for each CraneOperationModeEnum. The null key expects fromOpMode(null) to
	// give null.
	private static final Map<CraneOperationModeEnum, ManualOpsGroupFetch.LiftMode> CRANE_LIFT_MODE_CONVERSIONS =
			new HashMap<CraneOperationModeEnum, ManualOpsGroupFetch.LiftMode>();

	// Expected getUnitCount per lift mode. testLiftModeCompleteness requires a key for every
	// LiftMode value.
	private static final Map<ManualOpsGroupFetch.LiftMode, Integer> LIFT_MODE_CAPACITIES =
			new HashMap<ManualOpsGroupFetch.LiftMode, Integer>();

	// Expected getOpType per OpMode. Only one crane operation per mode appears here, so the
	// IDENTIFY types do not come back from getOpType.
	private static final Map<ManualOpsGroupFetch.OpMode, CraneOperationTypeEnum> OP_MODE_CRANE_OPERATIONS =
			new HashMap<ManualOpsGroupFetch.OpMode, CraneOperationTypeEnum>();

	static {
		CRANE_OP_MODE_CONVERSIONS.put(CraneOperationTypeEnum.LOAD, ManualOpsGroupFetch.OpMode.LOAD);
		CRANE_OP_MODE_CONVERSIONS.put(CraneOperationTypeEnum.DISCHARGE, ManualOpsGroupFetch.OpMode.DISCHARGE);
		// Both IDENTIFY types collapse onto the plain OpModes, so the mapping from operation type
		// to OpMode is many-to-one.
		CRANE_OP_MODE_CONVERSIONS.put(CraneOperationTypeEnum.IDENTIFY_DISCHARGE, ManualOpsGroupFetch.OpMode.DISCHARGE);
		CRANE_OP_MODE_CONVERSIONS.put(CraneOperationTypeEnum.IDENTIFY_LOAD, ManualOpsGroupFetch.OpMode.LOAD);
		CRANE_OP_MODE_CONVERSIONS.put(CraneOperationTypeEnum.SHIFT, ManualOpsGroupFetch.OpMode.SHIFT_ONBOARD);
		// HashMap accepts a null key, which lets the null-input case run in the same loop as the
		// real entries.
		CRANE_OP_MODE_CONVERSIONS.put(null, null);

		OP_MODE_CRANE_OPERATIONS.put(ManualOpsGroupFetch.OpMode.LOAD, CraneOperationTypeEnum.LOAD);
		OP_MODE_CRANE_OPERATIONS.put(ManualOpsGroupFetch.OpMode.DISCHARGE, CraneOperationTypeEnum.DISCHARGE);
		OP_MODE_CRANE_OPERATIONS.put(ManualOpsGroupFetch.OpMode.SHIFT_ONBOARD, CraneOperationTypeEnum.SHIFT);

		CRANE_LIFT_MODE_CONVERSIONS.put(CraneOperationModeEnum.SINGLE, ManualOpsGroupFetch.LiftMode.SINGLE);
		CRANE_LIFT_MODE_CONVERSIONS.put(CraneOperationModeEnum.TWIN, ManualOpsGroupFetch.LiftMode.TWIN);
		CRANE_LIFT_MODE_CONVERSIONS.put(CraneOperationModeEnum.TANDEM, ManualOpsGroupFetch.LiftMode.TANDEM);
		CRANE_LIFT_MODE_CONVERSIONS.put(CraneOperationModeEnum.QUAD, ManualOpsGroupFetch.LiftMode.QUAD);
		CRANE_LIFT_MODE_CONVERSIONS.put(null, null);

		// TWIN and TANDEM both hold two units, so the capacity alone does not tell these two modes
		// apart.
		LIFT_MODE_CAPACITIES.put(ManualOpsGroupFetch.LiftMode.SINGLE, 1);
		LIFT_MODE_CAPACITIES.put(ManualOpsGroupFetch.LiftMode.TWIN, 2);
		LIFT_MODE_CAPACITIES.put(ManualOpsGroupFetch.LiftMode.TANDEM, 2);
		LIFT_MODE_CAPACITIES.put(ManualOpsGroupFetch.LiftMode.QUAD, 4);
	}

	// A fresh ValueObject with no fields set. checkValueHolder asserts that its primary key is
	// null, and the fetchless checks rely on it carrying no UNIT_ID.
	private static final ValueHolder UFV_VALUE_OBJECT = new ValueObject(UnitFacilityVisit.class.getSimpleName());
}

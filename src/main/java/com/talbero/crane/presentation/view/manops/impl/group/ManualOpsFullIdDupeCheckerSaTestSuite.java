/*
 * Tests the full-id duplicate checker by building a group from a list of raw ids in SINGLE, TWIN
 * or QUAD lift mode, running the checker, and asserting the result type. Each case also asserts
 * that the output group is the very same object with unchanged raw ids, value holders and full
 * ids. A failure case first registers the expected user notification for BAD_USER_INPUT, and setUp
 * prepares the message-collector mock before every test.
 */
package com.talbero.crane.presentation.view.manops.impl.group;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUnitTestUtils;
import com.talbero.framework.test.BaseTestCase;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;

import java.util.Arrays;
import java.util.List;

import junit.framework.TestSuite;

import org.powermock.core.classloader.annotations.PowerMockIgnore;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit3.PowerMockSuite;

/**
 * Both classes are prepared because the checker calls their static methods createMessageCollector
 * and notifyUser when it finds duplicates.
 */
@PowerMockIgnore({"javax.management.*"})
@PrepareForTest({MessageCollectorFactory.class, CraneAppErrorUtils.class})
public class ManualOpsFullIdDupeCheckerSaTestSuite extends BaseTestCase {
	 private ManualOpsFullIdDupeChecker _manualOpsFullIdDupeChecker;

	public ManualOpsFullIdDupeCheckerSaTestSuite(String inS) {
		super(inS);
	}

	// Wrapping the class in a PowerMockSuite loads it through PowerMock's class loader so the
	// prepared static classes can be mocked.
	public static TestSuite suite() throws Exception {
		return new PowerMockSuite("Unit tests for " + ManualOpsFullIdDupeCheckerSaTestSuite.class.getSimpleName(),
				new Class[]{ManualOpsFullIdDupeCheckerSaTestSuite.class});
	}

	@Override
	public void setUp() throws Exception {
		super.setUp();
		// The factory is mocked before the checker is built, because the duplicate path asks it
		// for a group message collector.
		ManualOpsUnitTestUtils.mockMessageCollectorFactory();
		_manualOpsFullIdDupeChecker = new ManualOpsFullIdDupeChecker();
	}

	public void testExecuteOperationNoDuplicatesNoNulls() throws Exception {
		ManualOpsGroupResult.ResultType success = ManualOpsGroupResult.ResultType.SUCCESS;
		// Each list has as many ids as the lift mode holds units: 1, 2 and 4.
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.SINGLE, Arrays.asList("1"), success);
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TWIN, Arrays.asList("1", "2"), success);
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD, Arrays.asList("1", "2", "3", "4"), success);
	}

	public void testExecuteOperationNoDuplicatesButNulls() throws Exception {
		ManualOpsGroupResult.ResultType success = ManualOpsGroupResult.ResultType.SUCCESS;
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.SINGLE, Arrays.asList((String) null), success);
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TWIN, Arrays.asList("1", null), success);
		// The two nulls must not be reported as a duplicate pair; the checker skips empty full
		// ids.
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD, Arrays.asList(null, "1", null, "2"), success);
	}

	public void testExecuteOperationWithDuplicatesNoNulls() throws Exception {
		ManualOpsGroupResult.ResultType failure = ManualOpsGroupResult.ResultType.FAILURE;
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TWIN, Arrays.asList("1", "1"), failure);
		// Positions 0 and 2 share raw id "1"; the checker flags only index 0, since lastIndexOf
		// from index 2 finds 2 itself.
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD, Arrays.asList("1", "2", "1", "3"), failure);
	}

	public void testExecuteOperationWithDuplicatesAndNulls() throws Exception {
		ManualOpsGroupResult.ResultType failure = ManualOpsGroupResult.ResultType.FAILURE;
		// With nulls present a message collector is still expected, so the flag is passed
		// explicitly.
		doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD, Arrays.asList("1", null, "1", "3"), failure, true);
	}

	private void doTestExecuteOperation(ManualOpsGroupFetch.LiftMode inLiftMode, List<String> inRawUnitIds, ManualOpsGroupResult.ResultType inResultType)
	throws Exception {
		// Any non-success result is taken to mean the user is notified with a message collector.
		doTestExecuteOperation(inLiftMode, inRawUnitIds, inResultType, inResultType != ManualOpsGroupResult.ResultType.SUCCESS);
	}

	private void doTestExecuteOperation(ManualOpsGroupFetch.LiftMode inLiftMode, List<String> inRawUnitIds,
			ManualOpsGroupResult.ResultType inResultType, boolean inHasMessageCollector) throws Exception {

		//set up the expectation that the user will be notified in case the checker returns a failure
		if (ManualOpsGroupResult.ResultType.FAILURE == inResultType) {
			// The key matches the one the checker passes to notifyUser on failure.
			ManualOpsUnitTestUtils.mockCraneAppErrorUtils(
					CraneErrorPropertyKeys.BAD_USER_INPUT,
					false,
					inHasMessageCollector);
		}

		List<ValueHolder> unitVhs = ManualOpsUnitTestUtils.createUnitVhs(inRawUnitIds);
		List<MessageCollector> unitMcs = ManualOpsUnitTestUtils.createMessageCollectors(inRawUnitIds.size());

		//create initial group
		ManualOpsGroupFetch.OpMode opmode = ManualOpsGroupFetch.OpMode.DISCHARGE;
		CraneShiftVisitKey craneShiftVisitKey = ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1;
		// DISCHARGE mode and the visit key don't matter here; the checker reads only the unit
		// count, raw ids and full ids.
		ManualOpsGroupFetch newGroup = new ManualOpsGroupFetch(inLiftMode,
				opmode,
				craneShiftVisitKey,
				inRawUnitIds,
				unitVhs,
				unitMcs);

		//check the state of the group
		List<String> fullUnitIds = ManualOpsUnitTestUtils.createFullUnitIds(unitVhs);
		// Confirms the group derives the same full ids as the helper, so the final comparison is
		// meaningful.
		assertEquals(fullUnitIds, newGroup.getFullUnitIds());

		//invoke primary operation under test
		ManualOpsGroupResult manualOpsGroupResult = _manualOpsFullIdDupeChecker.executeOperation(newGroup);

		//assert the expected state of the result object

		assertSame(inResultType, manualOpsGroupResult.getResultType());
		ManualOpsGroupFetch outputGroup = manualOpsGroupResult.getOutputGroup();

		// The checker returns the input group itself as output for both success and failure.
		assertSame(newGroup, outputGroup);
		assertEquals(inRawUnitIds, outputGroup.getRawUnitIds());
		assertEquals(unitVhs, outputGroup.getUnitVhs());
		assertEquals(fullUnitIds, outputGroup.getFullUnitIds());
	}
}

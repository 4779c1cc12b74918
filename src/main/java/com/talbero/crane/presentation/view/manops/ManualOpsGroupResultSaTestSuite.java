/*
 * Exercises ManualOpsGroupResult's constructor and its newSuccess, newFailure, newAbort and
 * newOverride factories against a QUAD fetchless DISCHARGE group built from RAW_UNIT_IDS_QUAD.
 * Runs as a JUnit 3 suite through PowerMockSuite so that setUp can statically mock
 * MessageCollectorFactory before each test. Each positive test builds a group with
 * createManualOpsGroupFetch, makes a result and passes both to checkGroupResult. That method
 * checks that the group and type are the same objects, that the bad indices are equal and that
 * toString has the expected layout. The two negative tests expect an IllegalArgumentException and
 * match its message against the regex constants at the end of the class.
 */
package com.talbero.crane.presentation.view.manops;

import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult.ResultType;
import com.talbero.framework.test.BaseTestCase;
import com.talbero.framework.util.message.MessageCollectorFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import junit.framework.TestSuite;

import org.powermock.core.classloader.annotations.PowerMockIgnore;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit3.PowerMockSuite;

/**
 * Unit tests for {@link ManualOpsGroupResult}.
 */
@SuppressWarnings("RedundantFieldInitialization")
@PowerMockIgnore({"javax.management.*"})
@PrepareForTest({MessageCollectorFactory.class})
public class ManualOpsGroupResultSaTestSuite extends BaseTestCase {

    //Public////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public ManualOpsGroupResultSaTestSuite(final String inS) {
        super(inS);
    }

    /**
     * Mocks {@link MessageCollectorFactory} after the base set up.
     *
     * @throws Exception when an unrecoverable exception is encountered.
     */
    @Override
    public void setUp() throws Exception {
        // The base set up runs first and the static mock is recorded and replayed after it, so
        // each test starts with a MessageCollectorFactory whose createMessageCollector returns a
        // new MessageCollectorFake on every call.
        super.setUp();
        ManualOpsUnitTestUtils.mockMessageCollectorFactory();
    }

    // PowerMockSuite loads the class through PowerMock's class loader, which is what lets
    // @PrepareForTest enable static mocking of MessageCollectorFactory; the suite title becomes
    // "Unit tests for ManualOpsGroupResultSaTestSuite".
    public static TestSuite suite() throws Exception {
        return new PowerMockSuite("Unit tests for " +
                                  ManualOpsGroupResultSaTestSuite.class.getSimpleName(),
                                  ManualOpsGroupResultSaTestSuite.class);
    }

    //Bad Indexes Mismatch

    /**
     * Test that constructing a {@link ManualOpsGroupResult} of result type SUCCESS with bad unit indexes throws the
     * expected exception.
     */
    public void testResultTypeBadIndexesMismatch() throws Exception {
        try {
            final ManualOpsGroupFetch.LiftMode liftMode = ManualOpsGroupFetch.LiftMode.QUAD;
            // One below the unit count keeps the index inside the group, so the only rule broken
            // is that a SUCCESS result must have no bad units, and the mismatch message is the one
            // expected.
            final Integer someBadIndex = liftMode.getUnitCount() - 1;
            new ManualOpsGroupResult(ResultType.SUCCESS,
                                     createManualOpsGroupFetch(liftMode, ManualOpsUnitTestUtils.RAW_UNIT_IDS_QUAD),
                                     Arrays.asList(someBadIndex));
            // fail throws an AssertionFailedError, which the IllegalArgumentException catch below
            // does not intercept, so a constructor that accepts this input fails the test.
            fail("IllegalArgumentException expected.");
        } catch (final IllegalArgumentException e) {
            // String.matches requires the whole message to match the pattern, so any extra text
            // around the expected sentence would fail this check.
            assertTrue(e.getMessage().matches(RESULT_TYPE_BAD_INDEXES_MISMATCH));
        }
    }

    //Bad Indexes Out Of Range

    /**
     * Test that constructing a {@link ManualOpsGroupResult} with bad unit indexes outside the range of the group throws
     * the expected exception.
     */
    public void testBadIndexesOutOfRange() throws Exception {
        try {
            final ManualOpsGroupFetch.LiftMode liftMode = ManualOpsGroupFetch.LiftMode.QUAD;
            // One above the unit count lies past the group; FAILURE is used so that the SUCCESS
            // empty-list rule cannot be the one that throws.
            final Integer someBadIndex = liftMode.getUnitCount() + 1;
            new ManualOpsGroupResult(ResultType.FAILURE,
                                     createManualOpsGroupFetch(liftMode, ManualOpsUnitTestUtils.RAW_UNIT_IDS_QUAD),
                                     Arrays.asList(someBadIndex));
            fail("IllegalArgumentException expected.");
        } catch (final IllegalArgumentException e) {
            assertTrue(e.getMessage().matches(BAD_INDEXES_OUT_OF_RANGE));
        }
    }

    //Constructor

    /**
     * Validates the success criteria of the {@link ManualOpsGroupResult} constructor with result type SUCCESS.
     */
    public void testConstructorTypeSuccess() throws Exception {
        final ManualOpsGroupFetch.LiftMode liftMode = ManualOpsGroupFetch.LiftMode.QUAD;
        final ManualOpsGroupFetch manualOpsGroupFetch = createManualOpsGroupFetch(liftMode,
                                                                                  ManualOpsUnitTestUtils.RAW_UNIT_IDS_QUAD);

        final ResultType resultType = ResultType.SUCCESS;
        // SUCCESS is accepted only with no bad indices, as the mismatch test shows, so an empty
        // list is the valid input here.
        final List<Integer> badUnitIndices = Collections.emptyList();

        final ManualOpsGroupResult manualOpsGroupResult = new ManualOpsGroupResult(resultType, manualOpsGroupFetch,
                                                                                   badUnitIndices);
        checkGroupResult(manualOpsGroupFetch, resultType, badUnitIndices, manualOpsGroupResult);
    }

    //New Success

    /**
     * Validates the success criteria of {@link ManualOpsGroupResult#newSuccess(ManualOpsGroupFetch)}.
     *
     * @see #testConstructorTypeSuccess()
     */
    public void testNewSuccess() throws Exception {
        final ManualOpsGroupFetch.LiftMode liftMode = ManualOpsGroupFetch.LiftMode.QUAD;
        final ManualOpsGroupFetch manualOpsGroupFetch = createManualOpsGroupFetch(liftMode,
                                                                                  ManualOpsUnitTestUtils.RAW_UNIT_IDS_QUAD);

        // Unlike the other factories, newSuccess takes no index list, and the check expects an
        // empty one back.
        final ManualOpsGroupResult manualOpsGroupResult = ManualOpsGroupResult.newSuccess(manualOpsGroupFetch);
        checkGroupResult(manualOpsGroupFetch, ResultType.SUCCESS, Collections.<Integer>emptyList(),
                         manualOpsGroupResult);
    }

    //New Failure

    /**
     * Validates the success criteria of {@link ManualOpsGroupResult#newFailure(ManualOpsGroupFetch, List)}.
     */
    public void testNewFailure() throws Exception {
        final ManualOpsGroupFetch.LiftMode liftMode = ManualOpsGroupFetch.LiftMode.QUAD;
        // One below the unit count is a bad index that stays within the group, so construction
        // succeeds for the non-SUCCESS result types.
        final Integer someBadIndex = liftMode.getUnitCount() - 1;
        final List<Integer> badUnitIndexes = Arrays.asList(someBadIndex);

        final ManualOpsGroupFetch manualOpsGroupFetch = createManualOpsGroupFetch(liftMode,
                                                                                  ManualOpsUnitTestUtils.RAW_UNIT_IDS_QUAD);

        final ManualOpsGroupResult manualOpsGroupResult = ManualOpsGroupResult.newFailure(manualOpsGroupFetch,
                                                                                          badUnitIndexes);
        checkGroupResult(manualOpsGroupFetch, ResultType.FAILURE, badUnitIndexes, manualOpsGroupResult);
    }

    //New Abort

    /**
     * Validates the success criteria of {@link ManualOpsGroupResult#newAbort(ManualOpsGroupFetch, List)}.
     */
    public void testNewAbort() throws Exception {
        final ManualOpsGroupFetch.LiftMode liftMode = ManualOpsGroupFetch.LiftMode.QUAD;
        final Integer someBadIndex = liftMode.getUnitCount() - 1;
        final List<Integer> badUnitIndexes = Arrays.asList(someBadIndex);

        final ManualOpsGroupFetch manualOpsGroupFetch = createManualOpsGroupFetch(liftMode,
                                                                                  ManualOpsUnitTestUtils.RAW_UNIT_IDS_QUAD);

        final ManualOpsGroupResult manualOpsGroupResult = ManualOpsGroupResult.newAbort(manualOpsGroupFetch,
                                                                                        badUnitIndexes);
        checkGroupResult(manualOpsGroupFetch, ResultType.ABORT, badUnitIndexes, manualOpsGroupResult);
    }

    //New Override

    /**
     * Validates the success criteria of {@link ManualOpsGroupResult#newOverride(ManualOpsGroupFetch, List)}.
     */
    public void testNewOverride() throws Exception {
        final ManualOpsGroupFetch.LiftMode liftMode = ManualOpsGroupFetch.LiftMode.QUAD;
        final Integer someBadIndex = liftMode.getUnitCount() - 1;
        final List<Integer> badUnitIndexes = Arrays.asList(someBadIndex);

        final ManualOpsGroupFetch manualOpsGroupFetch = createManualOpsGroupFetch(liftMode,
                                                                                  ManualOpsUnitTestUtils.RAW_UNIT_IDS_QUAD);

        final ManualOpsGroupResult manualOpsGroupResult = ManualOpsGroupResult.newOverride(manualOpsGroupFetch,
                                                                                           badUnitIndexes);
        checkGroupResult(manualOpsGroupFetch, ResultType.OVERRIDE, badUnitIndexes, manualOpsGroupResult);
    }

    //Private///////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Checks the {@link ManualOpsGroupResult} particulars.
     *
     * @param inManualOpsGroupFetch  the expected output group
     * @param inResultType           the expected result type
     * @param inBadUnitIndices       the expected bad unit indices
     * @param inManualOpsGroupResult the result to check
     */
    private static void checkGroupResult(final ManualOpsGroupFetch inManualOpsGroupFetch,
                                         final ResultType inResultType,
                                         final List<Integer> inBadUnitIndices,
                                         final ManualOpsGroupResult inManualOpsGroupResult) {
        // Group and type are compared by identity, so the result must keep the very fetch object
        // and enum constant it was given.
        assertSame(inManualOpsGroupFetch, inManualOpsGroupResult.getOutputGroup());
        assertSame(inResultType, inManualOpsGroupResult.getResultType());
        // Indices are compared with List.equals, so the result may hold a copy as long as it has
        // the same values in the same order.
        assertEquals(inBadUnitIndices, inManualOpsGroupResult.getBadUnitIndices());
        // The expected text is built from the result's own getters, so one bad index gives
        // "badCnt=1"; this fixes the layout and field order of toString rather than its values.
        assertEquals("result=" + inManualOpsGroupResult.getResultType() +
                             " badCnt=" + inManualOpsGroupResult.getBadUnitIndices().size() +
                             " output=[" + inManualOpsGroupResult.getOutputGroup() + "]",
                     inManualOpsGroupResult.toString());
    }

    /**
     * Creates a fetchless discharge {@link ManualOpsGroupFetch} using
     * {@link ManualOpsUnitTestUtils#CRANE_SHIFT_VISIT_KEY_1} and the given raw unit ids.
     *
     * @param inLiftMode   the lift mode of the group
     * @param inRawUNitIds the raw unit ids of the group
     * @return {@link ManualOpsGroupFetch}
     */
    private static ManualOpsGroupFetch createManualOpsGroupFetch(final ManualOpsGroupFetch.LiftMode inLiftMode,
                                                                 final List<String> inRawUNitIds) {
        // Every test uses CRANE_SHIFT_VISIT_KEY_1 and DISCHARGE, so only the lift mode and unit
        // ids can vary between groups.
        return ManualOpsGroupFetch.newFetchlessGroup(inLiftMode,
                                                     ManualOpsGroupFetch.OpMode.DISCHARGE,
                                                     ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1, inRawUNitIds);
    }

    //Constants

    private static final String RESULT_TYPE_BAD_INDEXES_MISMATCH =
            "Bad units must be empty for result type SUCCESS.";
    // Both constants are used as regular expressions with String.matches: .* stands for the index
    // and group text, and each unescaped dot matches any character, including the literal full
    // stop.
    private static final String BAD_INDEXES_OUT_OF_RANGE = "A bad unit index .* is outside the " +
                                                           "range of the output group .*.";

}

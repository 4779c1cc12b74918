/*
 * Unit tests for ManualOpsSequenceProcessor, each run once for every OpMode and LiftMode pairing.
 * The first five testers call a real step method directly and require a SUCCESS result that
 * carries the very same fetch group instance. The other testers replace the shared processor field
 * with an EasyMock partial mock whose step methods are scripted. They then run the real
 * executeOperation and check both its result and that each scripted step was called exactly once.
 * setUp must run first: it stubs MessageCollectorFactory and builds the fresh processor that every
 * tester reads through the field.
 */
package com.talbero.crane.presentation.view.manops.impl;

import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch.LiftMode;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch.OpMode;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUnitTestUtils;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.test.BaseTestCase;
import com.talbero.framework.util.message.MessageCollectorFactory;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.easymock.EasyMock;
import org.easymock.IMockBuilder;
import org.jetbrains.annotations.NotNull;
import org.powermock.core.classloader.annotations.PowerMockIgnore;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit3.PowerMockSuite;

import static org.easymock.EasyMock.eq;
import static org.easymock.EasyMock.expect;
import static org.easymock.EasyMock.notNull;
import static org.easymock.EasyMock.replay;

/**
 * PowerMock leaves javax.management classes to the system class loader, and prepares
 * MessageCollectorFactory so its static calls can be mocked inside PowerMockSuite.
 */
@PowerMockIgnore( {
        "javax.management.*"
} )
@PrepareForTest(value = {
        MessageCollectorFactory.class
} )
public class ManualOpsSequenceProcessorSaTestSuite extends BaseTestCase {

  // Read by the testers at call time, not captured when they are built. setUp resets it for each
  // test, and the executeOperation testers overwrite it with a partial mock for each mode pairing.
  private ManualOpsSequenceProcessor _manualOpsSequenceProcessor;
  // Chosen by each test method just before doTestMethodWith, which runs it over all mode pairings.
  private MethodTester _methodTester;

  public ManualOpsSequenceProcessorSaTestSuite(String inS) {
    super(inS);
  }

  // PowerMockSuite runs the test methods under PowerMock's class loader, which the PrepareForTest
  // annotation needs to take effect.
  public static TestSuite suite() throws Exception {
    Class<? extends TestCase> current_class = ManualOpsSequenceProcessorSaTestSuite.class;
    return new PowerMockSuite("Unit tests for " + current_class.getSimpleName(), current_class);
  }

  @Override
  public void setUp() throws Exception {
    super.setUp();
    // The factory stub is installed before the processor is built, so anything the processor
    // obtains from it comes from the mock.
    ManualOpsUnitTestUtils.mockMessageCollectorFactory();
    _manualOpsSequenceProcessor = new ManualOpsSequenceProcessor();
  }

  public void testValidateValidateInputGroup() throws Exception {
    _methodTester = VALIDATE_INPUT_GROUP_TESTER;
    doTestMethodWith();
  }

  public void testProcessOutputGroup() throws Exception {
    _methodTester = PROCESS_OUTPUT_GROUP_TESTER;
    doTestMethodWith();
  }

  public void testValidateNextUnit() throws Exception {
    _methodTester = VALIDATE_NEXT_UNIT_TESTER;
    doTestMethodWith();
  }

  public void testShowNextUnit() throws Exception {
    _methodTester = SHOW_NEXT_UNIT_TESTER;
    doTestMethodWith();
  }

  public void testProcessNextUnit() throws Exception {
    _methodTester = PROCESS_NEXT_UNIT_TESTER;
    doTestMethodWith();
  }

  public void testExecuteOperationEverythingOk() throws Exception {
    _methodTester = EVERYTHING_OK_COMPLETER;
    doTestMethodWith();
  }

  public void testExecuteOperationFailureInUnits() throws Exception {
    _methodTester = FAILURES_IN_UNITS_COMPLETER;
    doTestMethodWith();
  }

  public void testExecuteOperationWithAbortionInValidateInputGroup() throws Exception {
    _methodTester = VALIDATE_INPUT_GROUP_ABORTS;
    doTestMethodWith();
  }

  public void testExecuteOperationWithFailureInValidateInputGroup() throws Exception {
    _methodTester = VALIDATE_INPUT_GROUP_FAILS;
    doTestMethodWith();
  }

  public void testExecuteOperationWithAbortionInValidateNextUnit() throws Exception {
    _methodTester = VALIDATE_NEXT_UNIT_ABORTS;
    doTestMethodWith();
  }

  public void testExecuteOperationWithAbortionInShowNextUnit() throws Exception {
    _methodTester = SHOW_NEXT_UNIT_ABORTS;
    doTestMethodWith();
  }

  public void testExecuteOperationWithAbortionInProcessNextUnit() throws Exception {
    _methodTester = PROCESS_NEXT_UNIT_ABORTS;
    doTestMethodWith();
  }

  // Runs the current tester for the full cross product of modes; for instance, 2 op modes and 3
  // lift modes would give 6 runs inside one test method.
  private void doTestMethodWith() throws Exception {
    for (OpMode opMode : OpMode.values()) {
      doTestMethodWith(opMode);
    }
  }

  private void doTestMethodWith(@NotNull OpMode inOpMode) throws Exception {
    for (LiftMode liftMode : LiftMode.values()) {
      _methodTester.doTestWith(inOpMode, liftMode);
    }
  }

  // The direct testers exercise one real step in isolation, with no mocking of the processor
  // itself.
  private final MethodTester VALIDATE_INPUT_GROUP_TESTER = new MethodTester() {
    @Override
    public void doTestWith(@NotNull OpMode inOpMode, @NotNull LiftMode inLiftMode) throws Exception {
      ManualOpsGroupFetch fetchGroup = ManualOpsUnitTestUtils.createFetchGroup(inLiftMode, inOpMode);

      ManualOpsGroupResult manualOpsGroupResult = _manualOpsSequenceProcessor.validateInputGroup(fetchGroup);
      // assertSame checks identity, so a result carrying an equal but different fetch group still
      // fails.
      TestCase.assertSame(fetchGroup, manualOpsGroupResult.getOutputGroup());
      TestCase.assertSame(ManualOpsGroupResult.ResultType.SUCCESS, manualOpsGroupResult.getResultType());
    }
  };

  private final MethodTester PROCESS_OUTPUT_GROUP_TESTER = new MethodTester() {
    @Override
    public void doTestWith(@NotNull OpMode inOpMode, @NotNull LiftMode inLiftMode) throws Exception {
      ManualOpsGroupFetch fetchGroup = ManualOpsUnitTestUtils.createFetchGroup(inLiftMode, inOpMode);
      // Builds one FieldChanges entry per unit of the lift mode, matching the group's size.
      List<FieldChanges> fieldChangesList = ManualOpsUnitTestUtils.createFieldChangesList(inLiftMode.getUnitCount());

      ManualOpsGroupResult returnedGroupResult = _manualOpsSequenceProcessor.processOutputGroup(fetchGroup, fieldChangesList);
      ManualOpsGroupFetch outputGroup = returnedGroupResult.getOutputGroup();
      TestCase.assertSame(fetchGroup, outputGroup);
      TestCase.assertSame(ManualOpsGroupResult.ResultType.SUCCESS, returnedGroupResult.getResultType());
    }
  };

  private final MethodTester VALIDATE_NEXT_UNIT_TESTER = new MethodTester() {
    @Override
    public void doTestWith(@NotNull OpMode inOpMode, @NotNull LiftMode inLiftMode) throws Exception {
      ManualOpsGroupFetch fetchGroup = ManualOpsUnitTestUtils.createFetchGroup(inLiftMode, inOpMode);

      // Each raw unit id string is parsed with Integer.valueOf and passed as the unit argument. A
      // non-numeric id would throw NumberFormatException and fail the test.
      for (String rawUnitId : fetchGroup.getRawUnitIds()) {

        ManualOpsGroupResult returnedGroupResult = _manualOpsSequenceProcessor.validateNextUnit(Integer.valueOf(rawUnitId), fetchGroup);
        ManualOpsGroupFetch outputGroup = returnedGroupResult.getOutputGroup();
        TestCase.assertSame(fetchGroup, outputGroup);
        TestCase.assertSame(ManualOpsGroupResult.ResultType.SUCCESS, returnedGroupResult.getResultType());
      }

    }
  };

  private final MethodTester SHOW_NEXT_UNIT_TESTER = new MethodTester() {
    @Override
    public void doTestWith(@NotNull OpMode inOpMode, @NotNull LiftMode inLiftMode) throws Exception {
      ManualOpsGroupFetch fetchGroup = ManualOpsUnitTestUtils.createFetchGroup(inLiftMode, inOpMode);

      for (String rawUnitId : fetchGroup.getRawUnitIds()) {

        ManualOpsGroupResult returnedGroupResult = _manualOpsSequenceProcessor.showNextUnit(Integer.valueOf(rawUnitId), fetchGroup,
                                                                                            new FieldChanges()
        );
        ManualOpsGroupFetch outputGroup = returnedGroupResult.getOutputGroup();
        TestCase.assertSame(fetchGroup, outputGroup);
        TestCase.assertSame(ManualOpsGroupResult.ResultType.SUCCESS, returnedGroupResult.getResultType());
      }

    }
  };

  private final MethodTester PROCESS_NEXT_UNIT_TESTER = new MethodTester() {
    @Override
    public void doTestWith(@NotNull OpMode inOpMode, @NotNull LiftMode inLiftMode) throws Exception {
      ManualOpsGroupFetch fetchGroup = ManualOpsUnitTestUtils.createFetchGroup(inLiftMode, inOpMode);

      for (String rawUnitId : fetchGroup.getRawUnitIds()) {

        ManualOpsGroupResult returnedGroupResult = _manualOpsSequenceProcessor.processNextUnit(Integer.valueOf(rawUnitId), fetchGroup,
                                                                                               new FieldChanges()
        );
        ManualOpsGroupFetch outputGroup = returnedGroupResult.getOutputGroup();
        TestCase.assertSame(fetchGroup, outputGroup);
        TestCase.assertSame(ManualOpsGroupResult.ResultType.SUCCESS, returnedGroupResult.getResultType());
      }

    }
  };
  // Only validateInputGroup is scripted. Any other mocked step that executeOperation calls after a
  // failed group validation is an unexpected call and fails the run, and the overall result must
  // be FAILURE.
  private final MethodTester VALIDATE_INPUT_GROUP_FAILS = new AbstractExecuteOperationTester() {
    @Override
    protected void defineMockExpectations(@NotNull ManualOpsGroupFetch inFetchGroup) {

      // Marks every unit index as bad, for example [0, 1, 2] for a three-unit group.
      List<Integer> badIndexList = createFullIndexList(inFetchGroup.getUnitCount());

      expect(_manualOpsSequenceProcessor.validateInputGroup(inFetchGroup))
              .andReturn(ManualOpsGroupResult.newFailure(inFetchGroup, badIndexList))
              .times(1);
    }

    @Override
    protected void checkProcessResult(@NotNull ManualOpsGroupFetch inFetchGroup, @NotNull ManualOpsGroupResult inReturnedGroupResult) {
      ManualOpsGroupFetch outputGroup = inReturnedGroupResult.getOutputGroup();
      assertSame(inFetchGroup, outputGroup);
      assertSame(ManualOpsGroupResult.ResultType.FAILURE, inReturnedGroupResult.getResultType());
    }
  };

  // Same shape as the failure case, but the group validation aborts and the overall result must be
  // ABORT. No unit step may be called afterwards.
  private final MethodTester VALIDATE_INPUT_GROUP_ABORTS = new AbstractExecuteOperationTester() {
    @Override
    protected void defineMockExpectations(@NotNull ManualOpsGroupFetch inFetchGroup) {

      List<Integer> badIndexList = createFullIndexList(inFetchGroup.getUnitCount());

      expect(_manualOpsSequenceProcessor.validateInputGroup(inFetchGroup))
              .andReturn(ManualOpsGroupResult.newAbort(inFetchGroup, badIndexList))
              .times(1);
    }

    @Override
    protected void checkProcessResult(@NotNull ManualOpsGroupFetch inFetchGroup, @NotNull ManualOpsGroupResult inReturnedGroupResult) {
      ManualOpsGroupFetch outputGroup = inReturnedGroupResult.getOutputGroup();
      assertSame(inFetchGroup, outputGroup);
      assertSame(ManualOpsGroupResult.ResultType.ABORT, inReturnedGroupResult.getResultType());
    }
  };

  // Group validation succeeds, and then the validation of unit 0 aborts. Since show and process
  // are not scripted, executeOperation must stop right after that abort.
  private final MethodTester VALIDATE_NEXT_UNIT_ABORTS = new AbstractExecuteOperationTester() {
    @Override
    protected void defineMockExpectations(@NotNull ManualOpsGroupFetch inFetchGroup) {
      expect(_manualOpsSequenceProcessor.validateInputGroup(inFetchGroup))
              .andReturn(ManualOpsGroupResult.newSuccess(inFetchGroup))
              .times(1);

      List<Integer> badIndexList = createFullIndexList(inFetchGroup.getUnitCount());
      ManualOpsGroupResult validateNextUnitResult = ManualOpsGroupResult.newAbort(inFetchGroup, badIndexList);
      int unitIndexToFail = 0;
      expect(_manualOpsSequenceProcessor.validateNextUnit(eq(unitIndexToFail), eq(inFetchGroup)))
              .andReturn(validateNextUnitResult)
              .times(1);
    }

    @Override
    protected void checkProcessResult(@NotNull ManualOpsGroupFetch inFetchGroup, @NotNull ManualOpsGroupResult inReturnedGroupResult) {
      ManualOpsGroupFetch outputGroup = inReturnedGroupResult.getOutputGroup();
      assertSame(inFetchGroup, outputGroup);
      assertSame(ManualOpsGroupResult.ResultType.ABORT, inReturnedGroupResult.getResultType());
    }
  };

  // Unit 0 passes validation and then aborts in showNextUnit, so processNextUnit and
  // processOutputGroup must never be reached.
  private final MethodTester SHOW_NEXT_UNIT_ABORTS = new AbstractExecuteOperationTester() {
    @Override
    protected void defineMockExpectations(@NotNull ManualOpsGroupFetch inFetchGroup) {

      int unitIndexToFail = 0;

      expect(_manualOpsSequenceProcessor.validateInputGroup(inFetchGroup))
              .andReturn(ManualOpsGroupResult.newSuccess(inFetchGroup))
              .times(1);

      ManualOpsGroupResult validateNextUnitResult = ManualOpsGroupResult.newSuccess(inFetchGroup);
      expect(_manualOpsSequenceProcessor.validateNextUnit(eq(unitIndexToFail), eq(inFetchGroup)))
              .andReturn(validateNextUnitResult)
              .times(1);


      List<Integer> badIndexList = createFullIndexList(inFetchGroup.getUnitCount());
      ManualOpsGroupResult showNextUnitResult = ManualOpsGroupResult.newAbort(inFetchGroup, badIndexList);
      // The expected group is the output of the previous step's result, so executeOperation must
      // hand each step's output group to the next step. The FieldChanges argument only has to be
      // non-null.
      expect(_manualOpsSequenceProcessor.showNextUnit(eq(unitIndexToFail), eq(validateNextUnitResult.getOutputGroup()), notNull(FieldChanges.class)))
              .andReturn(showNextUnitResult)
              .times(1);
    }

    @Override
    protected void checkProcessResult(@NotNull ManualOpsGroupFetch inFetchGroup, @NotNull ManualOpsGroupResult inReturnedGroupResult) {
      ManualOpsGroupFetch outputGroup = inReturnedGroupResult.getOutputGroup();
      assertSame(inFetchGroup, outputGroup);
      assertSame(ManualOpsGroupResult.ResultType.ABORT, inReturnedGroupResult.getResultType());
    }
  };

  // Every step for unit 0 succeeds up to processNextUnit, which aborts, so processOutputGroup must
  // not be called.
  private final MethodTester PROCESS_NEXT_UNIT_ABORTS = new AbstractExecuteOperationTester() {
    @Override
    protected void defineMockExpectations(@NotNull ManualOpsGroupFetch inFetchGroup) {

      int unitIndexToFail = 0;

      expect(_manualOpsSequenceProcessor.validateInputGroup(inFetchGroup))
              .andReturn(ManualOpsGroupResult.newSuccess(inFetchGroup))
              .times(1);

      ManualOpsGroupResult validateNextUnitResult = ManualOpsGroupResult.newSuccess(inFetchGroup);
      expect(_manualOpsSequenceProcessor.validateNextUnit(eq(unitIndexToFail), eq(inFetchGroup)))
              .andReturn(validateNextUnitResult)
              .times(1);

      ManualOpsGroupResult showNextUnitResult = ManualOpsGroupResult.newSuccess(inFetchGroup);
      expect(_manualOpsSequenceProcessor.showNextUnit(eq(unitIndexToFail), eq(validateNextUnitResult.getOutputGroup()), notNull(FieldChanges.class)))
              .andReturn(showNextUnitResult)
              .times(1);

      List<Integer> badIndexList = createFullIndexList(inFetchGroup.getUnitCount());
      ManualOpsGroupResult processNextUnitResult = ManualOpsGroupResult.newAbort(inFetchGroup, badIndexList);
      expect(_manualOpsSequenceProcessor.processNextUnit(eq(unitIndexToFail), eq(showNextUnitResult.getOutputGroup()), notNull(FieldChanges.class)))
              .andReturn(processNextUnitResult)
              .times(1);
    }

    @Override
    protected void checkProcessResult(@NotNull ManualOpsGroupFetch inFetchGroup, @NotNull ManualOpsGroupResult inReturnedGroupResult) {
      ManualOpsGroupFetch outputGroup = inReturnedGroupResult.getOutputGroup();
      assertSame(inFetchGroup, outputGroup);
      assertSame(ManualOpsGroupResult.ResultType.ABORT, inReturnedGroupResult.getResultType());
    }
  };


  // Returns the indexes 0 to inSize-1 in order, for example [0, 1, 2, 3] for inSize 4. A size of 0
  // gives an empty list.
  private static List<Integer> createFullIndexList(int inSize) {
    List<Integer> result = new ArrayList<Integer>(inSize);

    for (int i = 0; i < inSize; i++) {
      result.add(i);
    }
    return result;
  }

  // Both testers script the full run. One returns success from every unit step, and the other
  // returns a failure listing all units from every unit step.
  private final MethodTester EVERYTHING_OK_COMPLETER = new ExecuteOperationCompleter(true);
  private final MethodTester FAILURES_IN_UNITS_COMPLETER = new ExecuteOperationCompleter(false);

  private interface MethodTester {
    public void doTestWith(@NotNull OpMode inOpMode, @NotNull LiftMode inLiftMode) throws Exception;
  }

  // Template for the executeOperation tests: subclasses script the expected step calls and check
  // the final result, while doTestWith fixes the order of mock creation, recording, replay,
  // execution and verification.
  private abstract class AbstractExecuteOperationTester implements MethodTester {
    @Override
    public final void doTestWith(@NotNull OpMode inOpMode, @NotNull LiftMode inLiftMode) throws Exception {

      ManualOpsGroupFetch fetchGroup = ManualOpsUnitTestUtils.createFetchGroup(inLiftMode, inOpMode, true);

      // The field must point at the mock before defineMockExpectations, because the expect(...)
      // calls there go through the field. On the real processor they would run real code instead
      // of recording.
      _manualOpsSequenceProcessor = createPartialMockForManualOpsSequenceProcessor();
      defineMockExpectations(fetchGroup);
      // Switches the mock from recording to playback; calls made before this are taken as
      // expectations, not as real invocations.
      replay(_manualOpsSequenceProcessor);

      // executeOperation is not among the mocked methods, so the real sequencing logic runs and
      // reaches only the scripted step methods.
      ManualOpsGroupResult returnedGroupResult = (_manualOpsSequenceProcessor).executeOperation(fetchGroup);
      checkProcessResult(fetchGroup, returnedGroupResult);
      // Fails if any times(1) expectation was not met. A default mock checks call counts and
      // arguments, but not the order across different methods.
      EasyMock.verify(_manualOpsSequenceProcessor);
    }

    protected abstract void checkProcessResult(@NotNull ManualOpsGroupFetch inFetchGroup, @NotNull ManualOpsGroupResult inReturnedGroupResult);

    protected abstract void defineMockExpectations(@NotNull ManualOpsGroupFetch inFetchGroup);


    // Only the step methods are mocked; executeOperation itself runs the real sequence.
    private ManualOpsSequenceProcessor createPartialMockForManualOpsSequenceProcessor() {
      IMockBuilder<ManualOpsSequenceProcessor> mockBuilder = EasyMock.createMockBuilder(ManualOpsSequenceProcessor.class);

      // Methods are picked by name plus exact parameter types. If a signature changes,
      // addMockedMethod throws because it cannot find the method.
      mockBuilder.addMockedMethod("validateInputGroup", ManualOpsGroupFetch.class);
      mockBuilder.addMockedMethod("showNextUnit", int.class, ManualOpsGroupFetch.class, FieldChanges.class);
      mockBuilder.addMockedMethod("validateNextUnit", int.class, ManualOpsGroupFetch.class);
      mockBuilder.addMockedMethod("processNextUnit", int.class, ManualOpsGroupFetch.class, FieldChanges.class);
      mockBuilder.addMockedMethod("processOutputGroup", ManualOpsGroupFetch.class, List.class);

      return mockBuilder.createMock();
    }
  }


  // Scripts a complete executeOperation run across all units. The flag decides whether every unit
  // step succeeds or fails.
  private class ExecuteOperationCompleter extends AbstractExecuteOperationTester {

    /**
     * True makes every scripted unit step return success. False makes each one return a failure
     * that lists all unit indexes.
     */
    final boolean _success;

    public ExecuteOperationCompleter(boolean inIsSuccess) {
      _success = inIsSuccess;
    }

    @Override
    protected void defineMockExpectations(@NotNull ManualOpsGroupFetch inFetchGroup) {

      // With the failing variant, each unit's failure names every index, for example [0, 1] for a
      // two-unit group.
      List<Integer> badUnitIndexes = createFullIndexList(inFetchGroup.getUnitCount());

      expect(_manualOpsSequenceProcessor.validateInputGroup(inFetchGroup))
              .andReturn(ManualOpsGroupResult.newSuccess(inFetchGroup))
              .times(1);

      // Holds the last scripted processNextUnit result, whose output group processOutputGroup is
      // expected to receive.
      ManualOpsGroupResult lastUnitResult = null;

      // Units are expected in index order 0 to count-1, each with validate, then show, then
      // process. No-op units are skipped by executeOperation, so none is expected for them.
      for (int i = 0; i < inFetchGroup.getUnitCount(); i++) {
        if (inFetchGroup.isNoopUnit(i)) {
          continue;
        }
        // The validate, show and process results for a unit are scripted independently, but all
        // share the same success or failure choice.
        ManualOpsGroupResult validateNextUnitResult =
                _success ?
                        ManualOpsGroupResult.newSuccess(inFetchGroup) :
                        ManualOpsGroupResult.newFailure(inFetchGroup, badUnitIndexes);

        expect(_manualOpsSequenceProcessor.validateNextUnit(eq(i), eq(inFetchGroup)))
                .andReturn(validateNextUnitResult)
                .times(1);

        ManualOpsGroupResult showNextUnitResult =
                _success ?
                        ManualOpsGroupResult.newSuccess(inFetchGroup) :
                        ManualOpsGroupResult.newFailure(inFetchGroup, badUnitIndexes);

        expect(_manualOpsSequenceProcessor.showNextUnit(eq(i), eq(validateNextUnitResult.getOutputGroup()), notNull(FieldChanges.class)))
                .andReturn(showNextUnitResult)
                .times(1);

        ManualOpsGroupResult processNextUnitResult =
                _success ?
                        ManualOpsGroupResult.newSuccess(inFetchGroup) :
                        ManualOpsGroupResult.newFailure(inFetchGroup, badUnitIndexes);

        expect(_manualOpsSequenceProcessor.processNextUnit(eq(i), eq(showNextUnitResult.getOutputGroup()), notNull(FieldChanges.class)))
                .andReturn(processNextUnitResult)
                .times(1);

        lastUnitResult = processNextUnitResult;
      }

      // This needs at least one unit that is not a no-op. Otherwise lastUnitResult is still null
      // here and the call throws NullPointerException.
      expect(_manualOpsSequenceProcessor.processOutputGroup(eq(lastUnitResult.getOutputGroup()), notNull(List.class)))
              .andReturn(ManualOpsGroupResult.newSuccess(inFetchGroup))
              .times(1);
    }

    @Override
    protected void checkProcessResult(@NotNull ManualOpsGroupFetch inFetchGroup, @NotNull ManualOpsGroupResult inReturnedGroupResult) {
      ManualOpsGroupFetch outputGroup = inReturnedGroupResult.getOutputGroup();
      assertSame(inFetchGroup, outputGroup);
      // SUCCESS is required even in the failing variant, where every unit step failed. Unit
      // failures do not stop executeOperation from reaching processOutputGroup, whereas the abort
      // testers show that an abort does stop it.
      assertSame(ManualOpsGroupResult.ResultType.SUCCESS, inReturnedGroupResult.getResultType());
    }
  }

}

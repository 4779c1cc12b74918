/*
 * Unit tests for ManualOpsMisPlannedProcessor, run under PowerMock so that MessageCollectorFactory
 * can be mocked before each test builds a fresh processor. Each test method picks a MethodTester
 * and then runs it over every OpMode and LiftMode pair. validateInputGroup is expected to throw an
 * IllegalStateException with a fixed message for LOAD, and for the other modes to return SUCCESS
 * wrapping the same group it was given. processOutputGroup is expected to return SUCCESS with the
 * same group for every pair.
 */
package com.talbero.crane.presentation.view.manops.impl.group;

import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUnitTestUtils;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.test.BaseTestCase;
import com.talbero.framework.util.message.MessageCollectorFactory;

import java.util.List;

import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.jetbrains.annotations.NotNull;
import org.powermock.core.classloader.annotations.PowerMockIgnore;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit3.PowerMockSuite;

@SuppressWarnings("unchecked")
@PowerMockIgnore( "javax.management.*" )
@PrepareForTest({MessageCollectorFactory.class})
public class ManualOpsMisPlannedProcessorSaTestSuite extends BaseTestCase {

    public ManualOpsMisPlannedProcessorSaTestSuite(String inS) {
        super(inS);
    }

    // Wrapping the class in a PowerMockSuite is what makes the PrepareForTest and PowerMockIgnore
    // annotations take effect for these JUnit 3 style tests.
    public static TestSuite suite() throws Exception {
        return new PowerMockSuite("Unit tests for " + ManualOpsMisPlannedProcessorSaTestSuite.class.getSimpleName(), new Class[] {
                ManualOpsMisPlannedProcessorSaTestSuite.class
        });
    }

    @Override
    public void setUp() throws Exception {
        super.setUp();

        // The factory mock is installed before the processor is built, so any message collectors
        // the processor creates come from the mock.
        ManualOpsUnitTestUtils.mockMessageCollectorFactory();

        _manualOpsMisPlannedProcessor = new ManualOpsMisPlannedProcessor();
    }

    public void testValidateValidateInputGroup() throws Exception {
        // The tester must be set before doTestMethodWith runs, because the shared loops read it
        // from the field.
        _methodTester = VALIDATE_INPUT_GROUP_TESTER;
        doTestMethodWith();
    }

    public void testProcessOutputGroup() throws Exception {
        _methodTester = PROCESS_OUTPUT_GROUP_TESTER;
        doTestMethodWith();
    }

    private void doTestMethodWith() throws Exception {
        // The outer loop over op modes and the inner loop over lift modes cover each combination
        // once; for example, 3 op modes and 2 lift modes would give 6 calls.
        for (ManualOpsGroupFetch.OpMode opMode : ManualOpsGroupFetch.OpMode.values()) {
            doTestMethodWith(opMode);
        }
    }

    private void doTestMethodWith(@NotNull ManualOpsGroupFetch.OpMode inOpMode) throws Exception {
        for (ManualOpsGroupFetch.LiftMode liftMode : ManualOpsGroupFetch.LiftMode.values()) {
            _methodTester.doTestWith(inOpMode, liftMode);
        }
    }

    private final MethodTester VALIDATE_INPUT_GROUP_TESTER = new MethodTester() {
        @Override
        public void doTestWith(@NotNull ManualOpsGroupFetch.OpMode inOpMode, @NotNull ManualOpsGroupFetch.LiftMode inLiftMode) throws Exception {
            final ManualOpsGroupFetch fetchGroup = ManualOpsUnitTestUtils.createFetchGroup(inLiftMode, inOpMode);

            // This stays null when the call throws, so it is read only on the normal-return path
            // below.
            ManualOpsGroupResult manualOpsGroupResult = null;

            boolean exceptionOccurred = false;
            try {
                manualOpsGroupResult = _manualOpsMisPlannedProcessor.validateInputGroup(fetchGroup);
                // Getting here in LOAD mode means no exception was thrown. TestCase.fail throws
                // AssertionFailedError, which the IllegalStateException catch below does not
                // intercept.
                if (ManualOpsGroupFetch.OpMode.LOAD == inOpMode) {
                    TestCase.fail("Exception expected");
                }
            } catch (IllegalStateException ex) {
                exceptionOccurred = true;

                if (ManualOpsGroupFetch.OpMode.LOAD == inOpMode) {
                    TestCase.assertEquals("Can't force transfer of a load unit.", ex.getMessage());
                } else {
                    TestCase.fail("No exception expected.");
                }
            }

            // The result is checked only when the call returned normally; for LOAD it was never
            // assigned.
            if (!exceptionOccurred) {
                TestCase.assertSame(fetchGroup, manualOpsGroupResult.getOutputGroup());
                TestCase.assertSame(ManualOpsGroupResult.ResultType.SUCCESS, manualOpsGroupResult.getResultType());
            }
        }
    };

    private final MethodTester PROCESS_OUTPUT_GROUP_TESTER = new MethodTester() {
        @Override
        public void doTestWith(@NotNull ManualOpsGroupFetch.OpMode inOpMode, @NotNull ManualOpsGroupFetch.LiftMode inLiftMode) throws Exception {
            final ManualOpsGroupFetch fetchGroup = ManualOpsUnitTestUtils.createFetchGroup(inLiftMode, inOpMode);
            // The field-changes list is sized from the lift mode's unit count, so it lines up with
            // the units in the fetch group.
            final List<FieldChanges> fieldChangesList = ManualOpsUnitTestUtils.createFieldChangesList(inLiftMode.getUnitCount());

            final ManualOpsGroupResult returnedGroupResult = _manualOpsMisPlannedProcessor.processOutputGroup(fetchGroup, fieldChangesList);
            final ManualOpsGroupFetch outputGroup = returnedGroupResult.getOutputGroup();

            TestCase.assertSame(fetchGroup, outputGroup);
            TestCase.assertSame(ManualOpsGroupResult.ResultType.SUCCESS, returnedGroupResult.getResultType());
        }
    };

    // A strategy for the shared loops, so one loop body can drive either test.
    private static interface MethodTester {
        void doTestWith(@NotNull ManualOpsGroupFetch.OpMode inOpMode, @NotNull ManualOpsGroupFetch.LiftMode inLiftMode) throws Exception;
    }

    // This is assigned at the start of each test method and is read by doTestMethodWith.
    private MethodTester _methodTester;
    private ManualOpsMisPlannedProcessor _manualOpsMisPlannedProcessor;
}

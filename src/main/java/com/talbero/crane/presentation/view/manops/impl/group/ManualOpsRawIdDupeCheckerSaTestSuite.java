/*
 * Tests the raw-id duplicate checker by building fetchless discharge groups of raw unit ids for
 * single, twin and quad lifts and checking the result type it returns. Every case runs through
 * doTestExecuteOperation. When failure is expected, that helper first sets up the error-utility
 * mock for the duplicated-inputs key. It then runs the checker and asserts that the output group
 * is the input instance with its raw ids unchanged. setUp mocks the message collector factory
 * before building the checker, which is a subclass whose minimum digit count comes from the
 * configuration default.
 */
package com.talbero.crane.presentation.view.manops.impl.group;

import com.talbero.argo.ArgoConfig;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUnitTestUtils;
import com.talbero.framework.presentation.TestRequestContext;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.test.BaseTestCase;
import com.talbero.framework.util.message.MessageCollectorFactory;

import java.util.Arrays;
import java.util.List;

import junit.framework.TestSuite;

import org.powermock.core.classloader.annotations.PowerMockIgnore;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit3.PowerMockSuite;

/**
 * Unit tests for {@link ManualOpsRawIdDupeChecker}: groups of raw unit ids with and without duplicates
 * and nulls, for single, twin and quad lifts.
 */
@PowerMockIgnore("javax.management.*")
@PrepareForTest({MessageCollectorFactory.class,
    CraneAppErrorUtils.class})
public class ManualOpsRawIdDupeCheckerSaTestSuite extends BaseTestCase
{
    // ------------------------------------- Fixture Variables --------------------------------------------

    private ManualOpsRawIdDupeChecker _manualOpsRawIdDupeChecker;


    // ------------------------------------------ Constructor ---------------------------------------------

    public ManualOpsRawIdDupeCheckerSaTestSuite(String inS)
    {
        super(inS);
    }

    // ------------------------------------ Public Static Methods -----------------------------------------

    public static TestSuite suite() throws Exception
    {
        // PowerMockSuite runs the tests under PowerMock's class loader, so the static classes
        // listed in @PrepareForTest can be mocked.
        return new PowerMockSuite("Unit tests for " + ManualOpsRawIdDupeCheckerSaTestSuite.class.getSimpleName(),
                ManualOpsRawIdDupeCheckerSaTestSuite.class);
    }


    // ------------------------------------- Overridden Methods -------------------------------------------

    @Override
    public void setUp() throws Exception
    {
        super.setUp();

        // Other Test Fixture Setups
        ManualOpsUnitTestUtils.mockMessageCollectorFactory();
        // The test subclass is built with a TestRequestContext, so getMinDigits answers from the
        // configuration default.
        _manualOpsRawIdDupeChecker = new TestManualOpsRawIdDupeChecker(new TestRequestContext());
    }

    // ------------------------------------------- The Tests ----------------------------------------------

    public void testExecuteOperationNoDuplicatesNoNulls() throws Exception
    {
        ManualOpsGroupResult.ResultType success = ManualOpsGroupResult.ResultType.SUCCESS;
        // Each group has as many ids as its lift mode lifts (one, two and four), and all ids are
        // distinct, so every call expects SUCCESS.
        doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.SINGLE , Arrays.asList("1111"),     success);
        doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TWIN   , Arrays.asList("1111","2222"),     success);
        doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD   , Arrays.asList("1111", "2222", "3333", "4444"),     success);
    }

    public void testExecuteOperationNoDuplicatesButNulls() throws Exception
    {
        ManualOpsGroupResult.ResultType success = ManualOpsGroupResult.ResultType.SUCCESS;
        // The cast makes asList build a one-element list holding null; without it, the null would
        // be taken as the varargs array itself.
        List<String> nullUnitIdsForSingle = Arrays.asList((String) null);
        List<String> nullUnitIdsForTwin = Arrays.asList("1111",null);
        // The two nulls in the quad group are expected not to count as duplicates of each other,
        // so this group still succeeds.
        List<String> nullUnitIdsForQuad = Arrays.asList(null, "1111", null, "2222");
        doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.SINGLE , nullUnitIdsForSingle, success);
        doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TWIN   , nullUnitIdsForTwin  , success);
        doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD   , nullUnitIdsForQuad  , success);
    }

    public void testExecuteOperationWithDuplicatesNoNulls() throws Exception
    {
        ManualOpsGroupResult.ResultType failure = ManualOpsGroupResult.ResultType.FAILURE;
        List<String> duplicatesUnitIdsForTwin = Arrays.asList("1111", "1111");
        doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.TWIN , duplicatesUnitIdsForTwin, failure);
        // Duplicates need not be adjacent: "1111" at positions 0 and 2 must still fail the group.
        List<String> duplicatesUnitIdsForQuad = Arrays.asList("1111", "2222", "1111", "3333");
        doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD , duplicatesUnitIdsForQuad, failure);
    }

    public void testExecuteOperationWithDuplicatesAndNulls() throws Exception
    {
        ManualOpsGroupResult.ResultType failure = ManualOpsGroupResult.ResultType.FAILURE;
        // The null is ignored, but the repeated "1111" at positions 0 and 2 still makes the group
        // fail.
        List<String> duplicatesUnitIdsForQuad = Arrays.asList("1111", null, "1111", "3333");
        doTestExecuteOperation(ManualOpsGroupFetch.LiftMode.QUAD , duplicatesUnitIdsForQuad, failure);
    }


    private void doTestExecuteOperation(ManualOpsGroupFetch.LiftMode inLiftMode, List<String> inRawUnitIds,
                                        ManualOpsGroupResult.ResultType inResultType) throws Exception
    {
        // Only failing cases set up the error-utility mock for the duplicated-inputs key; success
        // cases install no such expectation.
        if (ManualOpsGroupResult.ResultType.FAILURE == inResultType)
        {
            ManualOpsUnitTestUtils.mockCraneAppErrorUtils(CraneErrorPropertyKeys.ERROR_INPUTS_ARE_DUPLICATED, true, false);
        }

        ManualOpsGroupFetch.OpMode opmode = ManualOpsGroupFetch.OpMode.DISCHARGE;
        CraneShiftVisitKey craneShiftVisitKey = ManualOpsUnitTestUtils.CRANE_SHIFT_VISIT_KEY_1;
        // The op mode and crane shift visit key stay fixed, so only the lift mode and the raw ids
        // vary between cases.
        ManualOpsGroupFetch newFetchlessGroup = ManualOpsGroupFetch.newFetchlessGroup(inLiftMode, opmode, craneShiftVisitKey, inRawUnitIds);
        ManualOpsGroupResult manualOpsGroupResult = _manualOpsRawIdDupeChecker.executeOperation(newFetchlessGroup);
        assertSame(inResultType, manualOpsGroupResult.getResultType());
        ManualOpsGroupFetch outputGroup = manualOpsGroupResult.getOutputGroup();
        // The checker must pass its input group through as the output on success and failure
        // alike. The following assertEquals checks that the raw ids, nulls included, come back in
        // the same order.
        assertSame(newFetchlessGroup, outputGroup);
        assertEquals(inRawUnitIds, outputGroup.getRawUnitIds());
    }

    // ---------------------------------------- Inner/Utility Classes ----------------------------------------

    class TestManualOpsRawIdDupeChecker extends ManualOpsRawIdDupeChecker
    {
        TestManualOpsRawIdDupeChecker(RequestContext inRequestContext)
        {
            super(inRequestContext);
        }

        // Uses the setting's default value
        @Override
        protected int getMinDigits()
        {
            // The cast unboxes the configuration default to an int; it throws if that default is
            // null or not an Integer.
            return (Integer) ArgoConfig.NUMBER_OF_DIGIT_TO_ENTER_FOR_SEARCH_UNIT.getDefaultValue();
        }
    }
}

/*
 * Tests the unit error checker against a nice EasyMock ManualOpsGroupFetch sized for a quad lift,
 * once without unit errors and once with them. doTestExecuteOperation records the calls the
 * checker must make, replays the mock, runs the checker and asserts the result type. It then
 * verifies both the EasyMock mock and every PowerMock mock. In the error case it also expects the
 * group collector and error indices to be read, and it mocks the error utilities for the
 * bad-user-input key.
 */
package com.talbero.crane.presentation.view.manops.impl.group;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUnitTestUtils;
import com.talbero.crane.presentation.view.manops.ManualOpsUtils;
import com.talbero.framework.test.BaseTestCase;
import com.talbero.framework.util.message.MessageCollectorFactory;

import java.util.Arrays;
import java.util.List;

import junit.framework.TestSuite;

import org.easymock.EasyMock;
import org.powermock.api.easymock.PowerMock;
import org.powermock.core.classloader.annotations.PowerMockIgnore;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit3.PowerMockSuite;

/**
 * Unit tests for {@link ManualOpsUnitErrorChecker}: a group without errors and a group with unit errors.
 */
@PowerMockIgnore("javax.management.*")
@PrepareForTest({MessageCollectorFactory.class,
    CraneAppErrorUtils.class,
    ManualOpsUtils.class})
public class ManualOpsUnitErrorCheckerSaTestSuite extends BaseTestCase
{
    // ------------------------------------- Fixture Variables --------------------------------------------

    private ManualOpsUnitErrorChecker  _manualOpsUnitErrorChecker;




    // ------------------------------------------ Constructor ---------------------------------------------

    public ManualOpsUnitErrorCheckerSaTestSuite(String inS)
    {
        super(inS);
    }

    // ------------------------------------ Public Static Methods -----------------------------------------

    public static TestSuite suite() throws Exception
    {
        return new PowerMockSuite("Unit tests for " + ManualOpsUnitErrorCheckerSaTestSuite.class.getSimpleName(),
                ManualOpsUnitErrorCheckerSaTestSuite.class);
    }


    // ------------------------------------- Overridden Methods -------------------------------------------

    @Override
    public void setUp() throws Exception
    {
        super.setUp();

        // Other Test Fixture Setups
        ManualOpsUnitTestUtils.mockMessageCollectorFactory();
        _manualOpsUnitErrorChecker = new ManualOpsUnitErrorChecker();
    }

    // ------------------------------------------- The Tests ----------------------------------------------

    public void testExecuteOperationNoErrors() throws Exception
    {
        doTestExecuteOperation(false);
    }

    public void testExecuteOperationWithUnitErrors() throws Exception
    {
        doTestExecuteOperation(true);
    }

    private void doTestExecuteOperation(boolean inHasErrors) throws Exception
    {
        int unitCount = ManualOpsGroupFetch.LiftMode.QUAD.getUnitCount();
        // Both indices lie within the quad count of four and are what the mock returns as the
        // error units.
        List<Integer> unitErrorIndexes = Arrays.asList(1, 3);

        // A nice mock returns defaults such as false, 0 or null for calls that were not recorded,
        // so only the recorded calls are checked by verify.
        ManualOpsGroupFetch manualOpsGroupFetch = EasyMock.createNiceMock(ManualOpsGroupFetch.class);

        EasyMock.expect(manualOpsGroupFetch.hasAnyErrors()).andReturn(inHasErrors).times(1);
        // verify at the end requires this call exactly once, in both the error and no-error cases.
        EasyMock.expect(manualOpsGroupFetch.getUnitCount()).andReturn(unitCount).times(1);

        if (inHasErrors)
        {
            // The collector comes from the factory mocked in setUp and stands in for the group
            // collector that the checker passes to notifyUser.
            EasyMock.expect(manualOpsGroupFetch.getGroupMc()).andReturn(MessageCollectorFactory.createMessageCollector()).times(1);
            EasyMock.expect(manualOpsGroupFetch.findErrorUnitIndices()).andReturn(unitErrorIndexes).times(1);
            ManualOpsUnitTestUtils.mockCraneAppErrorUtils(CraneErrorPropertyKeys.BAD_USER_INPUT, false, true);
        }

        // replay switches the mock from recording to playback; the calls made before this line are
        // expectations, not invocations.
        EasyMock.replay(manualOpsGroupFetch);

        ManualOpsGroupResult manualOpsGroupResult = _manualOpsUnitErrorChecker.executeOperation(manualOpsGroupFetch);
        ManualOpsGroupResult.ResultType expectedResultType = inHasErrors ? ManualOpsGroupResult.ResultType.FAILURE
                : ManualOpsGroupResult.ResultType.SUCCESS;
        assertSame(expectedResultType, manualOpsGroupResult.getResultType());


        EasyMock.verify(manualOpsGroupFetch);
        // verifyAll checks the static mocks registered through PowerMock, including the
        // error-utility expectations set up in the error case.
        PowerMock.verifyAll();
    }
}

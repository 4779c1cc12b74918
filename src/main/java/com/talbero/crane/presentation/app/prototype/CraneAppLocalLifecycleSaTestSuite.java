package com.talbero.crane.presentation.app.prototype;

import com.talbero.crane.CraneUnitTestUtils;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.framework.presentation.context.RequestContext;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Execution;

/**
 * This is a unit test suite for crane app local lifecycle
 *
 */
public class CraneAppLocalLifecycleSaTestSuite extends TestCase
{
    /**
     * Test case needs a service request context and a ZK desktop.
     */
    private CraneUnitTestUtils.AppTestHelper _testHelper = new CraneUnitTestUtils.AppTestHelper();

    /**
     * Constructor.
     * @param inTestCaseName name of test case
     */
    public CraneAppLocalLifecycleSaTestSuite( String inTestCaseName )
    {
        super( inTestCaseName );
    }


    /**
     * Test the default (no argument) constructor...
     */
    @SuppressWarnings({"ResultOfObjectAllocationIgnored"})
    @Test
    public void testConstructorNoArg()
    {
        // Checks that setUp gave this thread a ZK execution whose desktop is the one
        // initSessionAttributes will pick up.
        Execution zkExecution = AppContextUtils.getThreadZkExecution();
        Assert.assertNotNull( zkExecution );
        Desktop zkDesktop = CraneAppZkUtils.getDesktopFromThread();
        Assert.assertNotNull( zkDesktop );
        Assert.assertEquals( zkExecution.getDesktop(), zkDesktop );
        // do miscellaneous thing and allocate an object
        new CraneAppLocalLifecycle();
    }

    /**
     * Test initialize session attributes for crane app local lifecycle.
     * <p>
     * Test case: no session context attributes set. Should throw an
     * IllegalStateException.
     */
    @SuppressWarnings({"ResultOfObjectAllocationIgnored"})
    @Test ( expected = IllegalStateException.class )
    public void testInitAttributesSome()
    {
        // With an empty map the desktop step passes, and the missing VESSEL_VISIT_DETAILS_GKEY
        // then throws IllegalStateException. TestCase.fail throws an Error, which the catch below
        // does not take, so the test fails if nothing is thrown.
        Map<String, Object> initAttributes = new HashMap<String, Object>();
        CraneAppLocalLifecycle appLocal = new CraneAppLocalLifecycle();
        try
        {
            RequestContext rc = AppContextUtils.getThreadCarinaSession();
            appLocal.initSessionAttributes( rc, initAttributes );
            TestCase.fail( "Exception not thrown." );
        }
        catch( Exception x )
        {
            // expect error to be thrown
        }
    }

    /**
     * Test initialize all the session attributes for crane app local lifecycle.
     */
    @Test
    public void testInitAttributesAll()
    {
        // Need clean unit test session to proceed.
        CraneAppLocalLifecycle appLocal = new CraneAppLocalLifecycle();
        assert (appLocal != null);
        Desktop desktop = CraneAppZkUtils.getDesktopFromThread();
        assert (desktop != null);
        // initialize all session attributes properly
        Map<String, Object> initAttributes = new HashMap<String, Object>();
        initAttributes.put( CraneAppLocalContext.InitKey.VESSEL_VISIT_DETAILS_GKEY.toString(),
                            _testHelper.getVesselVisitKey().getVesselVisitDetailsGkey() );
        initAttributes.put( CraneAppLocalContext.InitKey.CRANE_FEATURES_ENABLED.toString(),
                            _testHelper.isCraneEnabled() );
        // The shift gkey is read only when isCraneEnabled() is true. The non-null shift key
        // assertion below therefore needs the helper to report features as enabled.
        initAttributes.put( CraneAppLocalContext.InitKey.CRANE_SHIFT_GKEY.toString(),
                            _testHelper.getCraneShiftKey().getCraneShiftGkey() );

        RequestContext rc = AppContextUtils.getThreadCarinaSession();
        appLocal.initSessionAttributes( rc, initAttributes );

        // check all session attributes initialized
        rc = AppContextUtils.getThreadCarinaSession();
        Object sessionAttribute;
        sessionAttribute = rc.getAttribute( CraneAppLocalContext.SessionKey.ZK_DESKTOP.toString() );
        Assert.assertEquals( desktop, sessionAttribute );

        sessionAttribute = rc.getAttribute( CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString() );
        Assert.assertEquals( _testHelper.getVesselVisitKey(), sessionAttribute );

        sessionAttribute = rc.getAttribute( CraneAppLocalContext.SessionKey.CRANE_FEATURES_ENABLED.toString() );
        Assert.assertNotNull( sessionAttribute );
        Assert.assertEquals( _testHelper.isCraneEnabled(), sessionAttribute );

        sessionAttribute = rc.getAttribute( CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString() );
        Assert.assertNotNull( sessionAttribute );
        Assert.assertEquals( _testHelper.getCraneShiftKey(), sessionAttribute );

        // Init always resets crane activity to null, whatever the init attributes hold.
        sessionAttribute = rc.getAttribute( CraneAppLocalContext.SessionKey.CRANE_ACTIVITY_GKEY.toString() );
        Assert.assertNull( sessionAttribute );
    }

    /**
     * Standard JUnit test case set-up.
     *
     * @throws Exception shouldn't happen. Test case marked as failed
     */
    @Before
    public void setUp()
        throws Exception
    {
        _testHelper.setUpAll();
    }

    /**
     * Standard JUnit test case tear-down.
     * @throws Exception shouldn't happen. Test case marked as failed
     */
    @After
    public void tearDown()
        throws Exception
    {
        _testHelper.tearDownAll();
    }
}

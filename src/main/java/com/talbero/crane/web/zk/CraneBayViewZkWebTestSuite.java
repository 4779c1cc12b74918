/*
 * Runs a JUnit 3 suite for the crane bay view against the web client, reusing the Selenium login
 * and page helpers inherited from CraneZkTestCase; its only test passes unconditionally, and
 * page-element lookups come back with double quotes stripped.
 */
package com.talbero.crane.web.zk;

import com.talbero.crane.CraneActivityListSaTestSuite;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/* Test suite for Crane Bay View */
public class CraneBayViewZkWebTestSuite extends CraneZkTestCase {

	public static Test suite() {
		return new TestSuite(CraneBayViewZkWebTestSuite.class);
	}

	@Override
	public void setUp() throws Exception {
		super.setUp();
	}

    public void testVesselView() {
        assertTrue(true);
    }


    @Override
    public String findPageElement(String inPattern, String inMatch1, String inMatch2, int inNthElement)
    {
        String result = super.findPageElement(inPattern, inMatch1, inMatch2, inNthElement);

        // A null from the base lookup is passed through as is; only a found value is altered.
        if (result != null)
        {
            // replace all double quotations
            result = result.replace("\"", "");
        }

        return result;
    }


    public static void main(String inArgs[]) {
		TestRunner.run(suite());
	}

    private CraneActivityListSaTestSuite _craneActivityHelper = new CraneActivityListSaTestSuite("CraneBayViewZkWebTestSuite");

}

/*
 * Drives the crane web client through Selenium for tests built on BaseZkTestCase: setup resizes
 * the browser window, loginAdminUser opens /apex/crane.zul, logs in as admin and walks a
 * four-level site selection, selectVesselAndCrane picks a vessel and crane, and
 * clickOnCraneSection calls a script hook on a page widget. loginAdminUser is the only method here
 * that opens the page, so the other page actions rely on it having run first.
 */
package com.talbero.crane.web.zk;

import com.talbero.crane.CraneBizMetafield;
import com.talbero.framework.test.zk.BaseZkTestCase;

import org.apache.log4j.Logger;

public class CraneZkTestCase extends BaseZkTestCase {
    private static final String ITEM_TO_LOOK_FOR = "Username";
    private static final String LOGIN_BUTTON_LABEL = "Log In";
    private static final String CRANE_CONTEXT = "apex";
    private static final String CRANE_ZUL ="crane.zul";
    private static final String BACK_SLASH = "/";

    /**
     * Builds "/" + context + "/" + page, giving "/apex/crane.zul" by default; a subclass changes
     * the path by overriding getContext.
     */
    protected String getUrl() {
        return BACK_SLASH + getContext() + BACK_SLASH + CRANE_ZUL;
    }

    public String getContext() {
        return CRANE_CONTEXT;    
    }

    public void setUp() throws Exception {
        super.setUp();
        selenium.getEval("window.resizeTo(800, 900);");
    }

    public void loginAdminUser() {
        LOGGER.info("loginAdminUser: admin");
        selenium.open(getUrl());
        String itemToLookfor = ITEM_TO_LOOK_FOR;
        typeText("zb_indexZul_loginWindow_ZTextbox_1", "admin");
        typeText("zb_indexZul_loginWindow_ZTextbox_2", "admin");
        clickOnButtonWithLabel(LOGIN_BUTTON_LABEL);
        // Pauses after the login click before site selection starts, and siteSelection waits again
        // before it touches the listboxes.
        waitForSometime(2);
        siteSelection("OPR1", "CPX11", "FCY111", "YRD1111");
        clickOnButtonWithLabel("OK");
        // The timeout is a Selenium string in milliseconds, so this waits up to 30 seconds for the
        // page loaded after the site is confirmed.
        selenium.waitForPageToLoad("30000");
    }

    public void selectVesselAndCrane(String inVessel, String inCrane) {
        // A vessel shown as a radio option is clicked directly; otherwise its name is typed into
        // the vessel chooser popup list. The crane below follows the same rule with the crane
        // chooser.
        String radioId = findPageElement(inVessel, "Radio", null, 1);
        if (radioId != null) {
            clickOnRadioWithLabel(inVessel);
        } else {
            typeTextPopupLov(CraneBizMetafield.VESSEL_CHOOSER, inVessel);
        }
        waitForSometime(1);
        radioId = findPageElement(inCrane, "Radio", null, 1);
        if (radioId != null) {
            clickOnRadioWithLabel(inCrane);
        } else {
            typeTextPopupLov(CraneBizMetafield.CRANE_CHOOSER, inCrane);
        }
        waitForSometime(1);
        clickOnButtonWithLabel("OK");
    }

    protected void siteSelection(String inOperatorId, String inComplexId, String inFacilityId, String inYardId) {
        waitForSometime(3);
        // Each listbox is selected, blurred and then given time before the next one is focused, so
        // the levels are filled strictly in the order operator, complex, facility, yard.
        selenium.select("zb_indexZul_siteSelectionWindow_Listbox_1", inOperatorId);
        selenium.fireEvent("zb_indexZul_siteSelectionWindow_Listbox_1", "blur");
        waitForSometime();
        selenium.focus("zb_indexZul_siteSelectionWindow_Listbox_2");
        selenium.select("zb_indexZul_siteSelectionWindow_Listbox_2", inComplexId);
        selenium.fireEvent("zb_indexZul_siteSelectionWindow_Listbox_2", "blur");
        waitForSometime();
        selenium.focus("zb_indexZul_siteSelectionWindow_Listbox_3");
        selenium.select("zb_indexZul_siteSelectionWindow_Listbox_3", inFacilityId);
        selenium.fireEvent("zb_indexZul_siteSelectionWindow_Listbox_3", "blur");
        waitForSometime();
        selenium.focus("zb_indexZul_siteSelectionWindow_Listbox_4");
        selenium.select("zb_indexZul_siteSelectionWindow_Listbox_4", inYardId);
        selenium.fireEvent("zb_indexZul_siteSelectionWindow_Listbox_4", "blur");
        waitForSometime();
    }

    /**
     * Runs script in the browser that looks up the widget by id with zk.Widget.$ and calls
     * testClickOnContainer on its _scriptObject with the container id; the eval result comes back
     * as a string.
     */
    public String clickOnCraneSection(final String inZkScripWrapperId, final String inContainerId) {
        return selenium.getEval("this.browserbot.getUserWindow().zk.Widget.$(\"" + inZkScripWrapperId +
            "\")._scriptObject.testClickOnContainer(\"" + inContainerId + "\")");
    }
    private static final Logger LOGGER = Logger.getLogger(CraneZkTestCase.class);
}

/*
 * Tests the crane app's session path on the ZK harness of ZkTestBase. The sign-in guard redirects
 * until a login succeeds. The vessel and crane chooser fills its crane list from the chosen visit
 * and collects the choice through a collector command. The app-local context starts on a visit and
 * shift and the exit command ends it. A link's parameters go through the home view populator. Each
 * test begins signed out; redirects, request parameters and modal dialogs reach the test only
 * through the execution that startExecution or startCraneApp installs, so one of them is called
 * before any ZK step.
 */
package com.talbero.crane.zk;

import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.prototype.AppContextUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.view.appview.AppViewUtils;
import com.talbero.crane.zk.command.ExitCommand;
import com.talbero.crane.zk.security.ZCraneCheckLogin;
import com.talbero.crane.zk.view.ZCraneMenuBar;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.command.WidgetValuesCollectorCommand;
import com.talbero.framework.presentation.navigation.NavigationUtils;
import com.talbero.framework.presentation.ui.CarinaLovWidget;
import com.talbero.framework.presentation.ui.FormController;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.zk.controller.DefaultHomeViewController;
import com.talbero.framework.zk.util.ZLoginUtils;

import org.junit.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Comboitem;
import org.zkoss.zul.Div;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Sign-in guard, start from a link, vessel and crane chooser, app-local start and exit,
 * through the crane's own guard, home view populator and parameter check, chooser form, lifecycle and
 * exit command.
 */
public class SessionUiTest extends ZkTestBase {
    @Test
    public void guardSendsSignedOutUsersToTheSignIn() throws Exception {
        // The execution must exist before the guard runs, or its redirect would not be recorded in
        // _redirects.
        startExecution();
        new ZCraneCheckLogin().doInit(null, null);
        assertEquals("[crane.zul]", _redirects.toString());
        // login returns a non-null result for a wrong password and null once it succeeds.
        assertNotNull(ZLoginUtils.login("operator", "wrong"));
        assertNull(ZLoginUtils.login("operator", "crane"));
        new ZCraneCheckLogin().doInit(null, null);
        // Once signed in the guard adds no redirect, so the count stays at the first one.
        assertEquals(1, _redirects.size());
    }

    @Test
    public void chooserOffersTheVisitsCranesAndCollectsTheChoice() throws Exception {
        ZLoginUtils.login("operator", "crane");
        new ZCraneMenuBar();
        List<Map<String, Object>> collected = new ArrayList<>();
        // The collector command opens the chooser form and passes each map of collected values to
        // collected::add; the returned component keeps its controller under the
        // NavigationUtils.CONTROLLER attribute.
        Component form = new WidgetValuesCollectorCommand("FORM_VESSEL_AND_CRANE_CHOOSER", collected::add).executeIn(null, new Div());
        FormController controller = (FormController) form.getAttribute(NavigationUtils.CONTROLLER);
        CarinaLovWidget vessel = (CarinaLovWidget) controller.getFormWidget(CraneBizMetafield.VESSEL_CHOOSER);
        CarinaLovWidget crane = (CarinaLovWidget) controller.getFormWidget(CraneBizMetafield.CRANE_CHOOSER);
        assertEquals("V1", ((org.zkoss.zul.Combobox) vessel.getComponent()).getItemAtIndex(0).getLabel());
        // The crane list stays empty until a vessel is chosen.
        assertEquals(0, ((org.zkoss.zul.Combobox) crane.getComponent()).getItemCount());

        // Choosing visit 21 (V1) is what fills the crane list, whose first item is QC1.
        vessel.setValue(21L, false);
        Comboitem qc = ((org.zkoss.zul.Combobox) crane.getComponent()).getItemAtIndex(0);
        assertEquals("QC1", qc.getLabel());
        // The Object cast picks the setValue(Object) overload for the item's value.
        crane.setValue((Object) qc.getValue());
        // Clicking Execute hands one map to the collector, whose "formMetafieldList" entry holds
        // the form's FieldChanges.
        click(controller.getButton(FrameworkUserActions.EXECUTE).getAdapterButton());
        FieldChanges choice = (FieldChanges) collected.get(0).get("formMetafieldList");
        assertEquals(21L, choice.getFieldChange(CraneBizMetafield.VESSEL_CHOOSER).getNewValue());
        // The crane's value is the shift key 35 as text, while the vessel's is the Long 21.
        assertEquals("35", choice.getFieldChange(CraneBizMetafield.CRANE_CHOOSER).getNewValue());
    }

    @Test
    public void appLocalStartsOnTheChosenVisitAndCraneAndExitEndsIt() throws Exception {
        // Signs in, installs the execution and starts the app-local context on visit 21 and shift
        // 35.
        startCraneApp();
        assertTrue(AppContextUtils.hasAppLocal());
        // The chosen crane is kept in the request context under the session key's name.
        assertEquals("QC1", ((CraneShiftKey) _rc.getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString())).getCraneShortName());
        assertEquals("Anna / QC1", AppViewUtils.getVesselCraneTitleLabel());
        assertNotNull(CraneAppLocalLifecycle.getAppLocal().getAppMessenger());

        new ExitCommand().createComponents(new HashMap<>());
        assertEquals("[crane.zul]", _redirects.toString());
        assertFalse(AppContextUtils.hasAppLocal());
        // Exit also signs the user out, so the guard redirects again and the count reaches 2.
        new ZCraneCheckLogin().doInit(null, null);
        assertEquals(2, _redirects.size());
    }

    @Test
    public void linkStartsOnItsVesselCraneAndBayAndAnUnknownVisitStartsNothing() throws Exception {
        // The populator reads the link through the execution's getParameter, which serves
        // _parameters.
        ZLoginUtils.login("operator", "crane");
        startExecution();
        List<String> shown = new ArrayList<>();
        // Each modal dialog is recorded as its title and first label line.
        _user = inDialog -> shown.add(inDialog.getTitle() + ": " + lines(inDialog).get(0));
        _parameters.put("vessel", "V9");
        _parameters.put("crane", "QC1");
        homeViewPopulator().populate();
        assertEquals("Crane Operations: Cannot open vessel visit V9.", shown.get(0));
        assertFalse(AppContextUtils.hasAppLocal());

        _parameters.put("vessel", "V1");
        _parameters.remove("crane");
        homeViewPopulator().populate();
        // shown keeps the dialogs of earlier populate calls, so this message is read at index 2.
        assertEquals("Crane Operations: Cannot open the crane: null", shown.get(2));
        assertFalse(AppContextUtils.hasAppLocal());

        _parameters.put("crane", "QC1");
        // The section "14A" reaches the app tracker as the number 14.
        _parameters.put("section", "14A");
        homeViewPopulator().populate();
        assertEquals("Anna / QC1", AppViewUtils.getVesselCraneTitleLabel());
        assertEquals(14L, (long) CraneAppLocalLifecycle.getAppLocal().getAppTracker().getMessageValue("SetSectionMessage.MESSAGE_ID"));
    }

    /** The home view's populator, which hands a page's link to the crane's parameter check. */
    private static DefaultHomeViewController.Populator homeViewPopulator() {
        // The bean is looked up by name in the Spring context on each call.
        return (DefaultHomeViewController.Populator) PortalApplicationContext.getBean("craneHomeViewPopulator");
    }
}

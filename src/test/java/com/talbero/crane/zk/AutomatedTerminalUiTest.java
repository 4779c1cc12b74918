/*
 * Runs crane-view and manual-ops jobs end to end on a live ZK page. startOnQc1 starts the crane
 * app and attaches a home window holding the Tabbox that openCraneView later reads the view from.
 * Tests act through three channels: selectOnCrane sends the crane graphic's selection message to
 * its controller, clicks press form launch widgets, and the _user callback answers each dialog as
 * it opens. Results are read back from the app store, hydrated unit visits and work instructions,
 * and the session's shift and visit keys.
 */
package com.talbero.crane.zk;

import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.facade.CraneAppStore;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.view.craneview.CraneViewOpenCommand;
import com.talbero.crane.presentation.view.craneview.model.CraneViewApronTransitModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewCraneStowageModel;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetcher;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.impl.unit.ManualOpsMisIdentifiedProcessor;
import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.crane.zk.controller.craneview.CraneViewCraneController;
import com.talbero.framework.presentation.navigation.NavigationUtils;
import com.talbero.framework.presentation.ui.FormController;
import com.talbero.framework.presentation.ui.VariformLaunchWidget;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.zk.view.ZkScriptWrapper;
import com.talbero.inventory.business.moves.WorkInstruction;
import com.talbero.inventory.business.units.UnitFacilityVisit;

import org.junit.Before;
import org.junit.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zul.Button;
import org.zkoss.zul.Tabbox;
import org.zkoss.zul.Tabpanels;
import org.zkoss.zul.Tabs;
import org.zkoss.zul.Window;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs that run only on an automated terminal: crane view, ready to transfer, go to apron,
 * flag a mis-identified discharge. The licence stand-in refuses, so the navigation never offers
 * the crane view and the mis-identified check passes every group; each test starts past that gate,
 * with what the gate would have let run, after a normal start on visit V1 and crane QC1. The home
 * view is a tab area on the page; a test "user" answers the dialogs as they open.
 */
public class AutomatedTerminalUiTest extends ZkTestBase {
    /**
     * Tab area shared by the set-up and openCraneView, which takes each newly opened view from the
     * first child of its last panel.
     */
    private final Tabbox _tabs = new Tabbox();

    @Before
    public void startOnQc1() throws Exception {
        // The app is started before the home window exists, so the session keys used by shiftKey
        // are already set when a test runs.
        startCraneApp();
        Window home = new Window();
        home.setId("homeView");
        _tabs.setId("viewTabs");
        // Tabs and Tabpanels are added up front so getTabpanels() in openCraneView finds a panel
        // container rather than null.
        _tabs.appendChild(new Tabs());
        _tabs.appendChild(new Tabpanels());
        home.appendChild(_tabs);
        // Attaching to _page puts the window, and the tab area inside it, on the test page.
        home.setPage(_page);
    }

    @Test
    public void craneViewShowsTheCranesUnitsInItsGraphics() throws Exception {
        Component view = openCraneView();
        List<String> controllers = new ArrayList<>();
        // Collects the simple class name of every component that carries a controller attribute,
        // in the order find returns them; the expected string fixes both the set and that order,
        // including two container-detail controllers.
        for (Component component : find(view, Component.class)) {
            if (component.getAttribute(NavigationUtils.CONTROLLER) != null) {
                controllers.add(component.getAttribute(NavigationUtils.CONTROLLER).getClass().getSimpleName());
            }
        }
        assertEquals("[DefaultCarinaPanelController, CraneViewWestController, CraneViewCraneController, CraneViewApronController, "
                + "CraneViewContainerDetailController, CraneViewContainerDetailController]", controllers.toString());

        // once shown, the graphics were sent QC1's models from the store: unit 69 on its platform, 71 on its lane
        CraneAppStore store = CraneAppLocalLifecycle.getAppLocal().getAppStore();
        // Clearing each cache is expected to return exactly QC1's shift key, showing that
        // realizing the graphics built models for that one shift only.
        assertEquals(Collections.singleton(shiftKey()), store.clearCraneStowageModelCache());
        assertEquals(Collections.singleton(shiftKey()), store.clearApronTransitModelCache());
        CraneViewCraneStowageModel stowage = store.getCraneStowageModel(shiftKey());
        CraneViewApronTransitModel transit = store.getApronTransitModel(shiftKey());
        // Containers are looked up by key string, so identified unit 69 must be in the stowage
        // model and 71 in the apron transit model.
        assertNotNull(CraneViewCraneStowageModel.findContainer(stowage, ContainerKey.newIdentified(69L).toKeyString()));
        assertNotNull(CraneViewApronTransitModel.findContainer(transit, ContainerKey.newIdentified(71L).toKeyString()));
    }

    @Test
    public void readyToTransferOfTheSelectedContainerRecordsIt() throws Exception {
        Component view = openCraneView();
        VariformLaunchWidget readyToTransfer = (VariformLaunchWidget) controllerOf(view, FormController.class).getFormWidget(CraneGuiMetafield.CRANE_READY_TO_TRANSFER);
        // With nothing selected the Ready to transfer button starts disabled.
        assertTrue(((Button) readyToTransfer.getComponent()).isDisabled());

        selectOnCrane(view, ContainerKey.newIdentified(69L));
        // Selecting 69 on the crane graphic becomes the launch widget's value, and the click then
        // acts on that container.
        assertEquals(ContainerKey.newIdentified(69L), readyToTransfer.getConvertedValue());
        click(readyToTransfer.getComponent());
        // The transfer is recorded as ufvIsTransferAllowed on unit visit 69.
        assertEquals(Boolean.TRUE, UnitFacilityVisit.hydrate(69L).getFieldValue("ufvIsTransferAllowed"));
    }

    @Test
    public void goToApronIdentifiesTheContainerAndSendsItsMoveToTheApron() throws Exception {
        Component view = openCraneView();
        _user = inDialog -> {
            // Only the identify dialog is answered, with unit MSKU1000020; any other dialog is
            // left as shown.
            if ("Identify container".equals(inDialog.getTitle())) { // then only told the move is planned
                FormController identify = controllerOf(inDialog, FormController.class);
                identify.getFormWidget(CraneGuiMetafield.CRANE_UNIT_QUERY).setValue("MSKU1000020");
                click(identify.getButton(FrameworkUserActions.EXECUTE).getAdapterButton());
            }
        };
        // R9 is an unidentified container, so Go to apron has to identify it first through the
        // dialog above.
        selectOnCrane(view, ContainerKey.newUnidentified("R9"));
        click(((VariformLaunchWidget) controllerOf(view, FormController.class).getFormWidget(CraneGuiMetafield.CRANE_GOTO_PORTAL)).getComponent());

        // Identification stores the reference R9 on unit visit 54 (MSKU1000020), and its work
        // instruction 55 is then sent to the apron.
        assertEquals("R9", UnitFacilityVisit.hydrate(54L).getUfvCasUnitReference());
        assertTrue(WorkInstruction.hydrate(55L).getWiToPosition().isApron());
    }

    @Test
    public void misIdentifiedProcessorFlagsTheGroupsUnit() {
        ManualOpsGroupFetcher fetcher = (ManualOpsGroupFetcher) _rc.getBean("manualOpsGroupFetcher");
        VesselVisitKey visit = (VesselVisitKey) _rc.getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
        // A single-lift discharge for QC1's shift on the session's vessel visit, with one unit id;
        // the value-holder and message-collector lists are parallel to the id list, one null entry
        // each.
        ManualOpsGroupFetch group = fetcher.fetchGroupQualifiedScope(new ManualOpsGroupFetch(ManualOpsGroupFetch.LiftMode.SINGLE,
                ManualOpsGroupFetch.OpMode.DISCHARGE, new CraneShiftVisitKey(shiftKey(), visit), Collections.singletonList("1000010"),
                Collections.<ValueHolder>singletonList(null), Collections.<MessageCollector>singletonList(null)));
        // Every dialog the processor opens is answered by pressing EXECUTE on its form.
        _user = inDialog -> click(controllerOf(inDialog, FormController.class).getButton(FrameworkUserActions.EXECUTE).getAdapterButton());

        // the checker found the identified unit 51 (reference R1) and the user chose to override
        ManualOpsMisIdentifiedProcessor processor = (ManualOpsMisIdentifiedProcessor) _rc.getBean("manualOpsMisIdentifiedProcessor");
        // The filter keeps index 0 only, the group's single entry.
        ManualOpsGroupResult result = processor.executeOperation(ManualOpsGroupFetch.newFilteredGroup(group, Collections.singletonList(0)));

        assertEquals(ManualOpsGroupResult.ResultType.SUCCESS, result.getResultType());
        assertEquals(Boolean.TRUE, UnitFacilityVisit.hydrate(51L).getFieldValue("ufvIsMisidentified"));
        // The override sets ufvIsMisidentified on unit visit 51 and leaves it with no CAS unit
        // reference.
        assertNull(UnitFacilityVisit.hydrate(51L).getUfvCasUnitReference());
    }

    /** Opens the crane view as the navigation would on an automated terminal, and shows its graphics. */
    private Component openCraneView() {
        // Runs with an empty parameter map.
        new CraneViewOpenCommand().execute(new HashMap<>());
        Component view = _tabs.getTabpanels().getLastChild().getFirstChild();
        for (ZkScriptWrapper graphic : find(view, ZkScriptWrapper.class)) {
            // Realizing every graphic is what craneViewShowsTheCranesUnitsInItsGraphics relies on
            // when it checks which models the store built.
            fire(graphic, new Event("onRealize", graphic)); // shown in the browser
        }
        return view;
    }

    /** The user picks the container on the crane graphic. */
    private static void selectOnCrane(Component inView, ContainerKey inContainer) {
        // Sends the same SELECT_CONTAINERS map the graphic itself posts, carrying a one-element
        // list of key strings.
        controllerOf(inView, CraneViewCraneController.class).receiveWidgetMessage(
                Collections.<String, Object>singletonMap("SELECT_CONTAINERS", Collections.singletonList(inContainer.toKeyString())));
    }

    private CraneShiftKey shiftKey() {
        // Read from the request context's session attributes that the app start filled.
        return (CraneShiftKey) _rc.getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());
    }
}

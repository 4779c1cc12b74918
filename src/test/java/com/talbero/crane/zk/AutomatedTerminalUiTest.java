package com.talbero.crane.zk;

import com.talbero.crane.mock.MockZkDesktop;
import com.talbero.crane.mock.MockZkExecution;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.facade.CraneAppStore;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.AppContextUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppGlobalLifecycle;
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
import com.talbero.framework.zk.util.ZLoginUtils;
import com.talbero.framework.zk.view.ZkScriptWrapper;
import com.talbero.inventory.business.moves.WorkInstruction;
import com.talbero.inventory.business.units.UnitFacilityVisit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.sys.ExecutionCtrl;
import org.zkoss.zul.Button;
import org.zkoss.zul.Tab;
import org.zkoss.zul.Tabbox;
import org.zkoss.zul.Tabpanels;
import org.zkoss.zul.Tabs;
import org.zkoss.zul.Window;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs that run only on an automated terminal: J12 crane view, J13 ready to transfer, J14 go to apron,
 * J24 flag a mis-identified discharge. The licence stand-in refuses, so the navigation never offers
 * the crane view and the mis-identified check passes every group; each test starts past that gate,
 * with what the gate would have let run, after a normal start on visit V1 and crane QC1. The home
 * view is a tab area whose tabs a test "user" answers as they open (a dialog opens in a tab here:
 * the tests have no browser page).
 */
public class AutomatedTerminalUiTest extends ZkTestBase {
    private final Window _home = new Window();
    private final List<Component> _opened = new ArrayList<>();
    private Consumer<Component> _user = inView -> { };

    @Before
    public void startOnQc1() throws Exception {
        Tabbox tabs = new Tabbox() {
            @Override
            public void setSelectedTab(Tab inTab) {
                super.setSelectedTab(inTab);
                if (inTab.getLinkedPanel() != null && inTab.getLinkedPanel().getFirstChild() != null) { // opened
                    _opened.add(inTab.getLinkedPanel().getFirstChild());
                    _user.accept(inTab.getLinkedPanel().getFirstChild());
                }
            }
        };
        tabs.setId("viewTabs");
        tabs.appendChild(new Tabs());
        tabs.appendChild(new Tabpanels());
        _home.appendChild(tabs);
        ZLoginUtils.login("operator", "crane");
        startExecution();
        Map<String, Object> init = new HashMap<>();
        init.put(CraneAppLocalContext.InitKey.VESSEL_VISIT_DETAILS_GKEY.toString(), 21L);
        init.put(CraneAppLocalContext.InitKey.CRANE_SHIFT_GKEY.toString(), 35L);
        init.put(CraneAppLocalContext.SessionKey.CRANE_FEATURES_ENABLED.toString(), Boolean.TRUE);
        CraneAppGlobalLifecycle.getAppGlobal().startAppLocal(init);
        Page page = (Page) Proxy.newProxyInstance(Page.class.getClassLoader(), new Class<?>[]{Page.class},
                (inProxy, inMethod, inArgs) -> "getFellowIfAny".equals(inMethod.getName()) ? _home : null);
        AppContextUtils.setThreadZkExecution(withComponents(new MockZkExecution(AppContextUtils.getThreadZkSession(), new MockZkDesktop() {
            @Override
            public boolean hasPage(String inPageId) {
                return "pageHome".equals(inPageId);
            }

            @Override
            public Page getPage(String inPageId) {
                return page;
            }

            @Override
            public String getDeviceType() {
                return "ajax";
            }
        })));
    }

    /** The mock execution, with which ZK components can also be made (as in a request without a page). */
    private static Execution withComponents(Execution inExecution) {
        return (Execution) Proxy.newProxyInstance(Execution.class.getClassLoader(), new Class<?>[]{Execution.class, ExecutionCtrl.class},
                (inProxy, inMethod, inArgs) -> inMethod.getDeclaringClass().isAssignableFrom(MockZkExecution.class)
                        ? inMethod.invoke(inExecution, inArgs) : inMethod.getReturnType() == boolean.class ? false : null);
    }

    @After
    public void closeViews() {
        for (Component view : _opened) {
            NavigationUtils.disposeControllers(view);
        }
    }

    @Test
    public void craneViewShowsTheCranesUnitsInItsGraphics() throws Exception {
        Component view = openCraneView();
        List<String> controllers = new ArrayList<>();
        for (Object controller : controllers(view, Object.class)) {
            controllers.add(controller.getClass().getSimpleName());
        }
        assertEquals("[DefaultCarinaPanelController, CraneViewWestController, CraneViewCraneController, CraneViewApronController, "
                + "CraneViewContainerDetailController, CraneViewContainerDetailController]", controllers.toString());

        // once shown, the graphics were sent QC1's models from the store: unit 69 on its platform, 71 on its lane
        CraneAppStore store = CraneAppLocalLifecycle.getAppLocal().getAppStore();
        assertEquals(Collections.singleton(shiftKey()), store.clearCraneStowageModelCache());
        assertEquals(Collections.singleton(shiftKey()), store.clearApronTransitModelCache());
        CraneViewCraneStowageModel stowage = store.getCraneStowageModel(shiftKey());
        CraneViewApronTransitModel transit = store.getApronTransitModel(shiftKey());
        assertNotNull(CraneViewCraneStowageModel.findContainer(stowage, ContainerKey.newIdentified(69L).toKeyString()));
        assertNotNull(CraneViewApronTransitModel.findContainer(transit, ContainerKey.newIdentified(71L).toKeyString()));
    }

    @Test
    public void readyToTransferOfTheSelectedContainerRecordsIt() throws Exception {
        Component view = openCraneView();
        VariformLaunchWidget readyToTransfer = (VariformLaunchWidget) controllers(view, FormController.class).get(0).getFormWidget(CraneGuiMetafield.CRANE_READY_TO_TRANSFER);
        assertTrue(((Button) readyToTransfer.getComponent()).isDisabled());

        selectOnCrane(view, ContainerKey.newIdentified(69L));
        assertEquals(ContainerKey.newIdentified(69L), readyToTransfer.getConvertedValue());
        click(readyToTransfer.getComponent());
        assertEquals(Boolean.TRUE, UnitFacilityVisit.hydrate(69L).getFieldValue("ufvIsTransferAllowed"));
    }

    @Test
    public void goToApronIdentifiesTheContainerAndSendsItsMoveToTheApron() throws Exception {
        Component view = openCraneView();
        _user = inView -> {
            FormController identify = controllers(inView, FormController.class).get(0);
            identify.getFormWidget(CraneGuiMetafield.CRANE_UNIT_QUERY).setValue("MSKU1000020");
            click(identify.getButton(FrameworkUserActions.EXECUTE).getAdapterButton());
        };
        selectOnCrane(view, ContainerKey.newUnidentified("R9"));
        click(((VariformLaunchWidget) controllers(view, FormController.class).get(0).getFormWidget(CraneGuiMetafield.CRANE_GOTO_PORTAL)).getComponent());

        assertEquals("R9", UnitFacilityVisit.hydrate(54L).getUfvCasUnitReference());
        assertTrue(WorkInstruction.hydrate(55L).getWiToPosition().isApron());
    }

    @Test
    public void misIdentifiedProcessorFlagsTheGroupsUnit() {
        ManualOpsGroupFetcher fetcher = (ManualOpsGroupFetcher) _rc.getBean("manualOpsGroupFetcher");
        VesselVisitKey visit = (VesselVisitKey) _rc.getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
        ManualOpsGroupFetch group = fetcher.fetchGroupQualifiedScope(new ManualOpsGroupFetch(ManualOpsGroupFetch.LiftMode.SINGLE,
                ManualOpsGroupFetch.OpMode.DISCHARGE, new CraneShiftVisitKey(shiftKey(), visit), Collections.singletonList("1000010"),
                Collections.<ValueHolder>singletonList(null), Collections.<MessageCollector>singletonList(null)));
        _user = inView -> click(controllers(inView, FormController.class).get(0).getButton(FrameworkUserActions.EXECUTE).getAdapterButton());

        // the checker found the identified unit 51 (reference R1) and the user chose to override
        ManualOpsMisIdentifiedProcessor processor = (ManualOpsMisIdentifiedProcessor) _rc.getBean("manualOpsMisIdentifiedProcessor");
        ManualOpsGroupResult result = processor.executeOperation(ManualOpsGroupFetch.newFilteredGroup(group, Collections.singletonList(0)));

        assertEquals(ManualOpsGroupResult.ResultType.SUCCESS, result.getResultType());
        assertEquals(Boolean.TRUE, UnitFacilityVisit.hydrate(51L).getFieldValue("ufvIsMisidentified"));
        assertNull(UnitFacilityVisit.hydrate(51L).getUfvCasUnitReference());
    }

    /** Opens the crane view as the navigation would on an automated terminal, and shows its graphics. */
    @SuppressWarnings("unchecked")
    private Component openCraneView() throws Exception {
        new CraneViewOpenCommand().execute(new HashMap<>());
        Component view = _opened.get(_opened.size() - 1);
        for (Component graphic : tree(view, new ArrayList<>())) {
            if (graphic instanceof ZkScriptWrapper) {
                for (EventListener<? extends Event> listener : graphic.getEventListeners("onRealize")) {
                    ((EventListener<Event>) listener).onEvent(new Event("onRealize", graphic)); // shown in the browser
                }
            }
        }
        return view;
    }

    /** The user picks the container on the crane graphic. */
    private static void selectOnCrane(Component inView, ContainerKey inContainer) {
        controllers(inView, CraneViewCraneController.class).get(0).receiveWidgetMessage(
                Collections.<String, Object>singletonMap("SELECT_CONTAINERS", Collections.singletonList(inContainer.toKeyString())));
    }

    @SuppressWarnings("unchecked")
    private static void click(Component inButton) {
        try {
            for (EventListener<? extends Event> listener : inButton.getEventListeners(Events.ON_CLICK)) {
                ((EventListener<Event>) listener).onEvent(new Event(Events.ON_CLICK, inButton));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The controllers of the view's variforms of the type, in the order they were laid out. */
    private static <T> List<T> controllers(Component inView, Class<T> inType) {
        List<T> found = new ArrayList<>();
        for (Component component : tree(inView, new ArrayList<>())) {
            if (inType.isInstance(component.getAttribute(NavigationUtils.CONTROLLER))) {
                found.add(inType.cast(component.getAttribute(NavigationUtils.CONTROLLER)));
            }
        }
        return found;
    }

    private static List<Component> tree(Component inComponent, List<Component> inOutTree) {
        inOutTree.add(inComponent);
        for (Component child : inComponent.getChildren()) {
            tree(child, inOutTree);
        }
        return inOutTree;
    }

    private CraneShiftKey shiftKey() {
        return (CraneShiftKey) _rc.getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());
    }
}

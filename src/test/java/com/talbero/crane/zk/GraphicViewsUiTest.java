package com.talbero.crane.zk;

import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.prototype.AppContextUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppGlobalLifecycle;
import com.talbero.crane.presentation.form.CraneUnitInspectionFormController;
import com.talbero.crane.presentation.view.bayview.BayViewContainerDetailController;
import com.talbero.crane.zk.controller.bayview.BayViewSectionController;
import com.talbero.crane.zk.controller.bayview.BayViewVesselController;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.navigation.NavigationUtils;
import com.talbero.framework.zk.util.ZLoginUtils;
import com.talbero.framework.zk.view.ZkScriptWrapper;

import org.easymock.Capture;
import org.easymock.CaptureType;
import org.easymock.EasyMock;
import org.junit.Before;
import org.junit.Test;
import org.zkoss.zk.ui.AbstractPage;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.WebApp;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zk.ui.impl.DesktopImpl;
import org.zkoss.zk.ui.sys.ExecutionCtrl;
import org.zkoss.zk.ui.sys.UiEngine;
import org.zkoss.zk.ui.sys.WebAppCtrl;
import org.zkoss.zk.ui.util.Configuration;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J9 and J27: the Bay View on bay 12 of the test vessel, worked through its graphics as the stand-in
 * widget sends back what the user does (a container or a bay clicked, a context action chosen).
 */
public class GraphicViewsUiTest extends ZkTestBase {
    private final Capture<Component> _attached = Capture.newInstance(CaptureType.ALL);
    private Component _panel;

    @Before
    public void openBayView() throws Exception {
        startZkExecution();
        ZLoginUtils.login("operator", "crane");
        Map<String, Object> init = new HashMap<>();
        init.put(CraneAppLocalContext.InitKey.VESSEL_VISIT_DETAILS_GKEY.toString(), 21L);
        init.put(CraneAppLocalContext.InitKey.CRANE_SHIFT_GKEY.toString(), 35L);
        init.put(CraneAppLocalContext.SessionKey.CRANE_FEATURES_ENABLED.toString(), Boolean.TRUE);
        CraneAppGlobalLifecycle.getAppGlobal().startAppLocal(init);
        _panel = new VariformUiCommand("PANEL_BAY_VIEW").executeIn(null, new Div());
        for (Component wrapper : find(_panel, ZkScriptWrapper.class)) {
            fire(wrapper, new Event("onRealize", wrapper));
        }
    }

    @Test
    public void selectingAContainerFillsTheContainerDetail() throws Exception {
        Component section = graphic(BayViewSectionController.class);
        Component container = entry(section, "containerKey", "51:");
        fire(container, new MouseEvent(Events.ON_CLICK, container));

        BayViewContainerDetailController detail = controllerOf(find(_panel, Component.class), BayViewContainerDetailController.class);
        assertEquals(51L, detail.getEntityGkey());
        assertEquals("MSKU1000010", detail.getValues().getFieldValue(MetafieldIdFactory.valueOf("ufvUnit.unitId")));
    }

    @Test
    public void clickingAnotherBayMovesTheSectionGraphic() throws Exception {
        Component vessel = graphic(BayViewVesselController.class);
        Component bay = entry(vessel, "sectionGkey", "14");
        fire(bay, new MouseEvent(Events.ON_CLICK, bay));
        assertTrue(lines(graphic(BayViewSectionController.class)).contains("SET_SECTION: BayViewSectionModel 14A"));
    }

    @Test
    public void theUnitActionOfTheContextMenuOpensTheUnitInspector() throws Exception {
        Component section = graphic(BayViewSectionController.class);
        Component container = entry(section, "containerKey", "54:");
        fire(container, new MouseEvent(Events.ON_RIGHT_CLICK, container));
        Menupopup menu = find(section, Menupopup.class).get(0);
        Menuitem unitInspector = (Menuitem) menu.getFirstChild();
        assertEquals("Unit Inspector", unitInspector.getLabel());
        fire(unitInspector, new MouseEvent(Events.ON_CLICK, unitInspector));

        assertEquals(53L, controllerOf(_attached.getValues(), CraneUnitInspectionFormController.class).getEntityGkey());
    }

    /**
     * A ZK execution on a desktop with a page, as the server gives a request, answering what ZK asks
     * of them here; the components attached to the page are kept.
     */
    private void startZkExecution() {
        DesktopImpl desktop = EasyMock.niceMock(DesktopImpl.class);
        AbstractPage page = EasyMock.niceMock(AbstractPage.class);
        ZkWebApp webApp = EasyMock.niceMock(ZkWebApp.class);
        UiEngine engine = EasyMock.niceMock(UiEngine.class);
        ZkExecution execution = EasyMock.niceMock(ZkExecution.class);
        EasyMock.expect(execution.getDesktop()).andReturn(desktop).anyTimes();
        EasyMock.expect(execution.getSession()).andReturn(AppContextUtils.getThreadZkSession()).anyTimes();
        EasyMock.expect(desktop.getDeviceType()).andReturn("ajax").anyTimes();
        EasyMock.expect(desktop.getFirstPage()).andReturn(page).anyTimes();
        EasyMock.expect(desktop.getWebApp()).andReturn(webApp).anyTimes();
        desktop.addComponent(EasyMock.capture(_attached));
        EasyMock.expectLastCall().anyTimes();
        EasyMock.expect(page.getDesktop()).andReturn(desktop).anyTimes();
        EasyMock.expect(webApp.getConfiguration()).andReturn(new Configuration()).anyTimes();
        EasyMock.expect(webApp.getUiEngine()).andReturn(engine).anyTimes();
        EasyMock.replay(desktop, page, webApp, engine, execution);
        AppContextUtils.setThreadZkExecution(execution);
    }

    private interface ZkExecution extends Execution, ExecutionCtrl {
    }

    private interface ZkWebApp extends WebApp, WebAppCtrl {
    }

    private Component graphic(Class<?> inController) {
        for (ZkScriptWrapper wrapper : find(_panel, ZkScriptWrapper.class)) {
            if (inController.isInstance(wrapper.getController())) {
                return wrapper;
            }
        }
        throw new AssertionError("no graphic of " + inController.getSimpleName());
    }

    private static <T> T controllerOf(List<Component> inComponents, Class<T> inController) {
        for (Component component : inComponents) {
            if (inController.isInstance(component.getAttribute(NavigationUtils.CONTROLLER))) {
                return inController.cast(component.getAttribute(NavigationUtils.CONTROLLER));
            }
        }
        throw new AssertionError("no " + inController.getSimpleName());
    }

    private static Component entry(Component inGraphic, String inAttribute, String inValue) {
        for (Component component : find(inGraphic, Div.class)) {
            if (inValue.equals(component.getAttribute(inAttribute))) {
                return component;
            }
        }
        throw new AssertionError("no entry " + inValue + " in " + lines(inGraphic));
    }

    private static List<String> lines(Component inGraphic) {
        List<String> lines = new ArrayList<>();
        for (Label label : find(inGraphic, Label.class)) {
            lines.add(label.getValue());
        }
        return lines;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void fire(Component inTarget, Event inEvent) throws Exception {
        for (EventListener listener : inTarget.getEventListeners(inEvent.getName())) {
            listener.onEvent(inEvent);
        }
    }

    private static <T> List<T> find(Component inRoot, Class<T> inType) {
        List<T> found = new ArrayList<>();
        if (inType.isInstance(inRoot)) {
            found.add(inType.cast(inRoot));
        }
        for (Component child : inRoot.getChildren()) {
            found.addAll(find(child, inType));
        }
        return found;
    }
}

package com.talbero.crane.zk;

import com.talbero.crane.mock.MockZkExecution;
import com.talbero.crane.mock.MockZkSession;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.prototype.AppJobber;
import com.talbero.crane.presentation.app.prototype.AppRefresher;
import com.talbero.crane.presentation.app.prototype.AppContextUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppGlobalLifecycle;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.navigation.NavigationUtils;
import com.talbero.framework.presentation.zk.ZkRequestContext;
import com.talbero.framework.zk.server.context.ZkRequestContextFactory;
import com.talbero.framework.zk.util.ZLoginUtils;
import com.talbero.framework.zk.view.ZTable;
import com.talbero.framework.zk.view.ZkScriptWrapper;

import org.easymock.Capture;
import org.easymock.CaptureType;
import org.easymock.EasyMock;
import org.junit.After;
import org.junit.Before;
import org.zkoss.zk.ui.AbstractPage;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.WebApp;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.impl.DesktopImpl;
import org.zkoss.zk.ui.sys.ExecutionCtrl;
import org.zkoss.zk.ui.sys.UiEngine;
import org.zkoss.zk.ui.sys.WebAppCtrl;
import org.zkoss.zk.ui.util.Configuration;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * A signed-out user's ZK session on the first commit's ZK mocks, its request context on the thread,
 * the Spring context and the facade tests' data file. A test that needs a ZK execution asks for it:
 * the first commit's mock execution, which records redirects here, on a desktop with one page
 * ("pageHome", whose fellows are the attached components of that id) that keeps the components
 * attached to it, so that ZK components, table list boxes and dialogs can be made; a test "user"
 * answers each dialog as it is shown modal; the request parameters are the test's. Posted events are
 * dropped, as by the mock.
 */
public abstract class ZkTestBase {
    protected final List<String> _redirects = new ArrayList<>();
    /** The request parameters of the execution (one value each), as a link would give them. */
    protected final Map<String, String> _parameters = new HashMap<>();
    protected final Capture<Component> _attached = Capture.newInstance(CaptureType.ALL);
    protected Consumer<Window> _user = inDialog -> { };
    protected AbstractPage _page;
    protected ZkRequestContext _rc;

    @Before
    public void setUpZk() {
        HostStore.load("crane-facade-test-data.txt");
        AppContextUtils.setThreadZkSession(new MockZkSession());
        _rc = ZkRequestContextFactory.currentZkRequestContext();
        AppContextUtils.setThreadCarinaSession(_rc);
    }

    protected void startExecution() {
        DesktopImpl desktop = EasyMock.niceMock(DesktopImpl.class);
        _page = EasyMock.niceMock(AbstractPage.class);
        ZkWebApp webApp = EasyMock.niceMock(ZkWebApp.class);
        UiEngine engine = EasyMock.niceMock(UiEngine.class);
        EasyMock.expect(desktop.getDeviceType()).andReturn("ajax").anyTimes();
        EasyMock.expect(desktop.getFirstPage()).andReturn(_page).anyTimes();
        EasyMock.expect(desktop.hasPage("pageHome")).andReturn(true).anyTimes();
        EasyMock.expect(desktop.getPage("pageHome")).andReturn(_page).anyTimes();
        EasyMock.expect(desktop.getWebApp()).andReturn(webApp).anyTimes();
        desktop.addComponent(EasyMock.capture(_attached));
        EasyMock.expectLastCall().anyTimes();
        EasyMock.expect(_page.getDesktop()).andReturn(desktop).anyTimes();
        EasyMock.expect(_page.getFellowIfAny(EasyMock.anyString())).andAnswer(() -> _attached.getValues().stream()
                .filter(inComponent -> EasyMock.getCurrentArguments()[0].equals(inComponent.getId())).findFirst().orElse(null)).anyTimes();
        EasyMock.expect(webApp.getConfiguration()).andReturn(new Configuration()).anyTimes();
        EasyMock.expect(webApp.getUiEngine()).andReturn(engine).anyTimes();
        engine.addSmartUpdate(EasyMock.anyObject(), EasyMock.eq("mode"), EasyMock.eq("modal"), EasyMock.anyBoolean());
        EasyMock.expectLastCall().andAnswer(() -> {
            _user.accept((Window) EasyMock.getCurrentArguments()[0]);
            return null;
        }).anyTimes();
        EasyMock.replay(desktop, _page, webApp, engine);
        MockZkExecution execution = new MockZkExecution(AppContextUtils.getThreadZkSession(), desktop) {
            @Override
            public void sendRedirect(String inUri) {
                _redirects.add(inUri);
            }

            @Override
            public String getParameter(String inName) {
                return _parameters.get(inName);
            }

            @Override
            public Map<String, String[]> getParameterMap() {
                Map<String, String[]> parameters = new HashMap<>();
                _parameters.forEach((inName, inValue) -> parameters.put(inName, new String[]{inValue}));
                return parameters;
            }
        };
        // with an empty ExecutionCtrl side, as ZK components need when they are made
        AppContextUtils.setThreadZkExecution((Execution) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Execution.class, ExecutionCtrl.class},
                (inProxy, inMethod, inArgs) -> inMethod.getDeclaringClass().isInstance(execution) ? inMethod.invoke(execution, inArgs)
                        : inMethod.getReturnType() == boolean.class ? false : null));
    }

    private interface ZkWebApp extends WebApp, WebAppCtrl {
    }

    /**
     * Signs in and starts the crane app on visit V1 and crane QC1 (shift 35) of the tests' data.
     */
    protected void startCraneApp() throws Exception {
        startCraneApp(21L, 35L);
    }

    protected void startCraneApp(long inVisitGkey, long inShiftGkey) throws Exception {
        ZLoginUtils.login("operator", "crane");
        startExecution();
        Map<String, Object> init = new HashMap<>();
        init.put(CraneAppLocalContext.InitKey.VESSEL_VISIT_DETAILS_GKEY.toString(), inVisitGkey);
        init.put(CraneAppLocalContext.InitKey.CRANE_SHIFT_GKEY.toString(), inShiftGkey);
        init.put(CraneAppLocalContext.SessionKey.CRANE_FEATURES_ENABLED.toString(), Boolean.TRUE);
        CraneAppGlobalLifecycle.getAppGlobal().startAppLocal(init);
    }

    /** Opens the variform's panel and shows its graphics, as the browser does. */
    protected static Component openPanel(String inVariform) {
        Component panel = new VariformUiCommand(inVariform).executeIn(null, new Div());
        for (Component wrapper : find(panel, ZkScriptWrapper.class)) {
            fire(wrapper, new Event("onRealize", wrapper));
        }
        return panel;
    }

    /** The graphic of the panel that the controller's type draws. */
    protected static Component graphic(Component inPanel, Class<?> inController) {
        for (ZkScriptWrapper wrapper : find(inPanel, ZkScriptWrapper.class)) {
            if (inController.isInstance(wrapper.getController())) {
                return wrapper;
            }
        }
        throw new AssertionError("no graphic of " + inController.getSimpleName());
    }

    /** The texts of the labels in the tree: a graphic's messages, a dialog's lines. */
    protected static List<String> lines(Component inRoot) {
        List<String> lines = new ArrayList<>();
        for (Label label : find(inRoot, Label.class)) {
            lines.add(label.getValue());
        }
        return lines;
    }

    /** Selects the table's row of the key, as the user's click does. */
    protected static void select(ZTable inTable, Long inKey) {
        inTable.renderAll();
        inTable.setSelectedItem(row(inTable, inKey));
        fire(inTable, new Event(Events.ON_SELECT, inTable));
    }

    protected static Listitem row(ZTable inTable, Long inKey) {
        for (Listitem item : inTable.getItems()) {
            if (inKey.equals(item.getValue())) {
                return item;
            }
        }
        throw new AssertionError("no row " + inKey);
    }

    /** The components of the type in the tree, the root first. */
    protected static <T> List<T> find(Component inRoot, Class<T> inType) {
        List<T> found = new ArrayList<>();
        if (inType.isInstance(inRoot)) {
            found.add(inType.cast(inRoot));
        }
        for (Component child : inRoot.getChildren()) {
            found.addAll(find(child, inType));
        }
        return found;
    }

    /** The first controller of the type kept in the tree. */
    protected static <T> T controllerOf(Component inRoot, Class<T> inType) {
        for (Component component : find(inRoot, Component.class)) {
            if (inType.isInstance(component.getAttribute(NavigationUtils.CONTROLLER))) {
                return inType.cast(component.getAttribute(NavigationUtils.CONTROLLER));
            }
        }
        throw new AssertionError("no " + inType.getSimpleName());
    }

    /** Runs the target's listeners of the event, as ZK would on the user's action. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void fire(Component inTarget, Event inEvent) {
        try {
            for (EventListener listener : inTarget.getEventListeners(inEvent.getName())) {
                listener.onEvent(inEvent);
            }
        } catch (Exception e) {
            throw UiException.Aide.wrap(e);
        }
    }

    protected static void click(Component inTarget) {
        fire(inTarget, new Event(Events.ON_CLICK, inTarget));
    }

    /** A private field's value: the timer jobs that nothing public hands out. */
    protected static Object fieldOf(Object inOwner, Class<?> inDeclaringType, String inName) throws Exception {
        Field field = inDeclaringType.getDeclaredField(inName);
        field.setAccessible(true);
        return field.get(inOwner);
    }

    /** Runs the refresher's job once, as its timer does each period. */
    protected static void runOnce(Object inRefresher) throws Exception {
        ((AppJobber) fieldOf(inRefresher, AppRefresher.class, "_refreshJob")).doWork();
    }

    @After
    public void tearDownZk() {
        for (Component view : _attached.getValues()) { // the views and dialogs left open
            NavigationUtils.disposeControllers(view);
        }
        AppContextUtils.setThreadCarinaSession(null);
        AppContextUtils.setThreadZkExecution(null);
        AppContextUtils.setThreadZkSession(null);
        HostStore.reset();
    }
}

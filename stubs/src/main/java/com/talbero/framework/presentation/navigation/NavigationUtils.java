package com.talbero.framework.presentation.navigation;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Tab;
import org.zkoss.zul.Tabbox;
import org.zkoss.zul.Tabpanel;

import java.util.ArrayList;

/**
 * Stand-in for the host platform's NavigationUtils: the views of the home page open as tabs of its
 * tab box "viewTabs"; closing a tab disposes the controllers of the variforms in it.
 */
public class NavigationUtils {
    /** The attribute under which a variform's root component keeps its controller. */
    public static final String CONTROLLER = "variformController";

    public static void closeAllOpenTabs() {
        Tabbox tabbox = findTabbox();
        if (tabbox != null && tabbox.getTabs() != null) {
            for (Component tab : new ArrayList<Component>(tabbox.getTabs().getChildren())) {
                disposeControllers(((Tab) tab).getLinkedPanel());
                ((Tab) tab).close();
            }
        }
    }

    /**
     * Opens the component in a new tab of the home page and selects it; without a home page the
     * component is left where it is.
     */
    public static void openTab(String inTitle, Component inContent) {
        Tabbox tabbox = findTabbox();
        if (tabbox == null) {
            return;
        }
        Tab tab = new Tab(inTitle);
        tab.setClosable(true);
        Tabpanel panel = new Tabpanel();
        panel.setVflex("1");
        tabbox.getTabs().appendChild(tab);
        tabbox.getTabpanels().appendChild(panel);
        panel.appendChild(inContent);
        tab.addEventListener(Events.ON_CLOSE, inEvent -> disposeControllers(panel));
        tab.setSelected(true);
    }

    /**
     * Disposes the controller of each variform in the component's tree, children first.
     */
    public static void disposeControllers(Component inComponent) {
        if (inComponent == null) {
            return;
        }
        for (Component child : new ArrayList<Component>(inComponent.getChildren())) {
            disposeControllers(child);
        }
        Object controller = inComponent.removeAttribute(CONTROLLER);
        if (controller != null) {
            try {
                controller.getClass().getMethod("dispose").invoke(controller);
            } catch (ReflectiveOperationException e) {
                org.apache.log4j.Logger.getLogger(NavigationUtils.class).warn("Cannot dispose " + controller, e);
            }
        }
    }

    private static Tabbox findTabbox() {
        Desktop desktop = Executions.getCurrent() == null ? null : Executions.getCurrent().getDesktop();
        Page page = desktop != null && desktop.hasPage("pageHome") ? desktop.getPage("pageHome") : null;
        Component home = page == null ? null : page.getFellowIfAny("homeView");
        return home == null ? null : (Tabbox) home.getFellowIfAny("viewTabs");
    }
}

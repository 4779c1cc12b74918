/*
 * Builds the crane menu bar after login and checks it against the navigation tree and the user's
 * privileges. collectItems flattens the bar into item labels depth first, entering menus through
 * their popups, and findItem searches the same way for one label. The privilege test sets
 * user.privileges for the duration of one login and clears it in finally.
 */
package com.talbero.crane.zk;

import com.talbero.crane.zk.server.application.navigation.CraneNavigationNodes;
import com.talbero.crane.zk.view.ZCraneMenuBar;
import com.talbero.framework.presentation.navigation.CustomNodeUtils;
import com.talbero.framework.ulc.server.application.navigation.INavigation;
import com.talbero.framework.zk.util.ZLoginUtils;

import org.junit.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Menu;
import org.zkoss.zul.Menuitem;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The crane menu bar is built from the crane's navigation and menu trees; once parsed, the
 * crane's session listener has taken Crane View out (the terminal is not automated).
 */
public class MenuUiTest extends ZkTestBase {
    @Test
    public void menuBarShowsTheCraneNavigationWithoutCraneView() {
        ZLoginUtils.login("operator", "crane");
        ZCraneMenuBar menuBar = new ZCraneMenuBar();
        menuBar.rebuildMenuTree();

        INavigation root = CustomNodeUtils.getCurrentNavigationTreeProvider().getRoot();
        // Crane View is gone from the navigation while Work List remains.
        assertNull(root.find(CraneNavigationNodes.CRANE_CRANE_VIEW));
        assertNotNull(root.find(CraneNavigationNodes.CRANE_WORK_LIST));
        // The bar has two top-level children; all items below them appear in depth-first order.
        assertEquals(2, menuBar.getChildren().size());
        List<String> labels = new ArrayList<>();
        collectItems(menuBar, labels);
        assertEquals("[Bay View, Combined Bay View, Above Deck, Below Deck, Work List, POW List, Manual Operations, Unit Inspector, "
                + "Crane Activities, CHEs Serving the Crane, Switch Vessel / Crane, Configuration, User Preferences, User Debug Info, "
                + "Custom Nodes, Help, Exit]", labels.toString());
        assertFalse(findItem(menuBar, "Exit").isDisabled());
    }

    /** A node is shown only when its privilege is granted and its deny privilege is not. */
    @Test
    public void menuBarShowsOnlyTheNodesTheUserIsAllowed() {
        // Unit Inspector is both granted and denied, so it is dropped; entries such as
        // Configuration and Help still appear with only these grants.
        System.setProperty("user.privileges", "CRANE_TEAM_UI_BASIC_CONTROL,CRANE_BAY_VIEW,CRANE_UNIT_INSPECTOR,CRANE_DENY_UNIT_INSPECTOR");
        try {
            ZLoginUtils.login("operator", "crane");
            ZCraneMenuBar menuBar = new ZCraneMenuBar();
            menuBar.rebuildMenuTree();

            List<String> labels = new ArrayList<>();
            collectItems(menuBar, labels);
            assertEquals("[Bay View, Switch Vessel / Crane, Configuration, User Preferences, User Debug Info, Help, Exit]", labels.toString());
        } finally {
            // Clearing the property keeps later logins from inheriting this privilege list.
            System.clearProperty("user.privileges");
        }
    }

    private static void collectItems(Component inParent, List<String> inOutLabels) {
        // Items add their label, a Menu is entered through its popup, and any other component is
        // searched through its children.
        for (Component child : inParent.getChildren()) {
            if (child instanceof Menuitem) {
                inOutLabels.add(((Menuitem) child).getLabel());
            } else if (child instanceof Menu) {
                collectItems(((Menu) child).getMenupopup(), inOutLabels);
            } else {
                collectItems(child, inOutLabels);
            }
        }
    }

    private static Menuitem findItem(Component inParent, String inLabel) {
        for (Component child : inParent.getChildren()) {
            // Returns this child if it is the item, otherwise the result of searching below it,
            // its popup for a Menu.
            Menuitem found = child instanceof Menuitem && inLabel.equals(((Menuitem) child).getLabel()) ? (Menuitem) child
                    : findItem(child instanceof Menu ? ((Menu) child).getMenupopup() : child, inLabel);
            if (found != null) {
                return found;
            }
        }
        // Null when no item below the parent has the label.
        return null;
    }
}

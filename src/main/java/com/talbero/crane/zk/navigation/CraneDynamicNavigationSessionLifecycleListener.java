/*
 * Removes the crane view node from the navigation tree after the tree is parsed, at terminals that
 * are not automated. It acts only when the current tree provider already has a root, and removes
 * the node from its own parent by id, so the rest of the tree stays as parsed.
 */
package com.talbero.crane.zk.navigation;

import com.talbero.crane.presentation.util.CraneAppHelper;
import com.talbero.crane.zk.server.application.navigation.CraneNavigationNodes;
import com.talbero.framework.presentation.navigation.AbstractSessionLifeCycleListener;
import com.talbero.framework.presentation.navigation.CustomNodeUtils;
import com.talbero.framework.ulc.server.application.navigation.IMutableNavigationTreeProvider;
import com.talbero.framework.ulc.server.application.navigation.INavigation;

public class CraneDynamicNavigationSessionLifecycleListener extends AbstractSessionLifeCycleListener {

    public void navigationTreeParsed() {
        IMutableNavigationTreeProvider navigationTreeProvider = CustomNodeUtils.getCurrentNavigationTreeProvider();
        if (navigationTreeProvider.getRoot() != null) { // Crane tree parsed
            // find returning null means the tree has no such node, and nothing is removed.
            INavigation craneView = navigationTreeProvider.getRoot().find(CraneNavigationNodes.CRANE_CRANE_VIEW);
            if (craneView != null && !CraneAppHelper.isAutomatedTerminal()) {
                // Crane View is only available at automated terminals
                navigationTreeProvider.removeNavigation(craneView.getId(), craneView.getParent());
            }
        }
    }
}

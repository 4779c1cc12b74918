package com.talbero.framework.presentation.navigation;

import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.ulc.server.application.navigation.IMutableNavigationTreeProvider;

/**
 * Stand-in for the host platform's CustomNodeUtils: the current user's navigation tree, the session
 * bean "navigationTreeProvider".
 */
public class CustomNodeUtils {
    public static IMutableNavigationTreeProvider getCurrentNavigationTreeProvider() {
        return (IMutableNavigationTreeProvider) PortalApplicationContext.getBean("navigationTreeProvider");
    }
}

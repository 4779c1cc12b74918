package com.talbero.framework.presentation.navigation;

/**
 * Stand-in for the host platform's CustomNodeUtils: declares only what the crane module calls.
 */
public class CustomNodeUtils {
    public static com.talbero.framework.ulc.server.application.navigation.IMutableNavigationTreeProvider getCurrentNavigationTreeProvider() {
        return null;
    }
}

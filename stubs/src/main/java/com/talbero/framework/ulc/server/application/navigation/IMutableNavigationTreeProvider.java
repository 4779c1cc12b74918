package com.talbero.framework.ulc.server.application.navigation;

/**
 * Stand-in for the host platform's IMutableNavigationTreeProvider: declares only what the crane module calls.
 */
public interface IMutableNavigationTreeProvider {
    com.talbero.framework.ulc.server.application.navigation.INavigation getRoot();
    void removeNavigation(java.lang.Object p0, com.talbero.framework.ulc.server.application.navigation.INavigation p1);
}

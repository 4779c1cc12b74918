package com.talbero.framework.ulc.server.application.navigation;

/**
 * Stand-in for the host platform's IMutableNavigationTreeProvider: a navigation tree whose nodes
 * can be removed.
 */
public interface IMutableNavigationTreeProvider extends INavigationTreeProvider {
    void removeNavigation(Object inId, INavigation inParent);
}

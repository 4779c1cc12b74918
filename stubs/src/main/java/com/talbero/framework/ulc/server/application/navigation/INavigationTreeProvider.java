package com.talbero.framework.ulc.server.application.navigation;

/**
 * Stand-in for the host platform's INavigationTreeProvider: gives the navigation tree.
 */
public interface INavigationTreeProvider {
    INavigation getRoot();
}

package com.talbero.framework.ulc.server.application.menu;

import com.talbero.framework.ulc.server.application.navigation.INavigation;

/**
 * Stand-in for the host platform's IMenuTreeProvider: gives the menu tree.
 */
public interface IMenuTreeProvider {
    INavigation getRoot();
}

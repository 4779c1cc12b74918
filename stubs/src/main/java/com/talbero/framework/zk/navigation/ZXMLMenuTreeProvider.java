package com.talbero.framework.zk.navigation;

import com.talbero.framework.ulc.server.application.menu.IMenuTreeProvider;
import com.talbero.framework.ulc.server.application.navigation.XMLNavigationTreeProvider;

/**
 * Stand-in for the host platform's ZXMLMenuTreeProvider: the menu tree, parsed like the navigation
 * tree (see XMLNavigationTreeProvider, which also keeps only the nodes the user is allowed) from an
 * XML resource on the class path.
 */
public class ZXMLMenuTreeProvider extends XMLNavigationTreeProvider implements IMenuTreeProvider {
    protected ZXMLMenuTreeProvider() {
    }

    public ZXMLMenuTreeProvider(String inPath) {
        super(inPath);
    }
}

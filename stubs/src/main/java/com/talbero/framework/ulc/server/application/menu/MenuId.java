package com.talbero.framework.ulc.server.application.menu;

import com.talbero.framework.ulc.server.application.navigation.NavigationId;

/**
 * Stand-in for the host platform's MenuId: the id of a menu node. Menu nodes are parsed like
 * navigation nodes, so a menu id names the navigation id of the same text.
 */
public final class MenuId implements java.io.Serializable {
    private final NavigationId _id;

    private MenuId(NavigationId inId) {
        _id = inId;
    }

    public static MenuId getInstance(String inId) {
        return new MenuId(NavigationId.getInstance(inId));
    }

    public NavigationId getNavigationId() {
        return _id;
    }
}

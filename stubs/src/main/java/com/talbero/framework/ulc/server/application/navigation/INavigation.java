package com.talbero.framework.ulc.server.application.navigation;

/**
 * Stand-in for the host platform's INavigation: declares only what the crane module calls.
 */
public interface INavigation {
    com.talbero.framework.ulc.server.application.navigation.INavigation find(com.talbero.framework.ulc.server.application.navigation.NavigationId p0);
    java.util.List getChildren();
    java.lang.Object getId();
    com.talbero.framework.ulc.server.application.navigation.INavigation getParent();
}

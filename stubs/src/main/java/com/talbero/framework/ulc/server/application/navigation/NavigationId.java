package com.talbero.framework.ulc.server.application.navigation;

/**
 * Stand-in for the host platform's NavigationId: declares only what the crane module calls.
 */
public class NavigationId {
    public static com.talbero.framework.ulc.server.application.navigation.NavigationId getInstance(java.lang.String p0) {
        return null;
    }
}

package com.talbero.framework.ulc.server.application.menu;

/**
 * Stand-in for the host platform's MenuId: declares only what the crane module calls.
 */
public class MenuId {
    public static com.talbero.framework.ulc.server.application.menu.MenuId getInstance(java.lang.String p0) {
        return null;
    }
}

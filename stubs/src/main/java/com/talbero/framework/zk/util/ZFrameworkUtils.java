package com.talbero.framework.zk.util;

/**
 * Stand-in for the host platform's ZFrameworkUtils: declares only what the crane module calls.
 */
public class ZFrameworkUtils {
    public static com.talbero.framework.zk.view.ZMenubar getSessionMenuBar() {
        return null;
    }
    public static boolean isUserLoggedIn() {
        return false;
    }
}

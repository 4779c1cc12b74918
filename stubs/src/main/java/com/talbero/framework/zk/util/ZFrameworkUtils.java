package com.talbero.framework.zk.util;

import com.talbero.framework.zk.view.ZMenubar;

import org.zkoss.zk.ui.Sessions;

/**
 * Stand-in for the host platform's ZFrameworkUtils: whether a user is signed in on the current ZK
 * session, and the session's menu bar.
 */
public class ZFrameworkUtils {
    /** The session attribute that holds the session's (latest) menu bar. */
    public static final String MENU_BAR = "sessionMenuBar";

    public static ZMenubar getSessionMenuBar() {
        return Sessions.getCurrent() == null ? null : (ZMenubar) Sessions.getCurrent().getAttribute(MENU_BAR);
    }

    public static boolean isUserLoggedIn() {
        return Sessions.getCurrent() != null && Sessions.getCurrent().getAttribute(ZLoginUtils.USER_CONTEXT) != null;
    }
}

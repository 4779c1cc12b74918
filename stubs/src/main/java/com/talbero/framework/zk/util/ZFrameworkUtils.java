package com.talbero.framework.zk.util;

import com.talbero.framework.zk.view.ZMenubar;

import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;

/**
 * Stand-in for the host platform's ZFrameworkUtils: whether a user is signed in on the current ZK
 * session, and the menu bar of the current desktop.
 */
public class ZFrameworkUtils {
    /** The desktop attribute that holds the desktop's menu bar. */
    public static final String MENU_BAR = "sessionMenuBar";

    public static ZMenubar getSessionMenuBar() {
        Execution execution = Executions.getCurrent();
        return execution == null ? null : (ZMenubar) execution.getDesktop().getAttribute(MENU_BAR);
    }

    public static boolean isUserLoggedIn() {
        return Sessions.getCurrent() != null && Sessions.getCurrent().getAttribute(ZLoginUtils.USER_CONTEXT) != null;
    }
}

package com.talbero.crane.zk.security;

import com.talbero.framework.zk.security.ZCheckLogin;
import com.talbero.framework.zk.util.ZFrameworkUtils;

import java.util.Map;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;

public class ZCraneCheckLogin extends ZCheckLogin {
    /**
     * Checks if the user is not logged in, then redirects to crane.zul to get the login experience.
     */
    @Override
    public void doInit(Page inPage, Map inArgs) throws Exception {
        // Logged-in users pass with no action; others are redirected to crane.zul, where login is
        // offered.
        if (!ZFrameworkUtils.isUserLoggedIn()) {
            Executions.getCurrent().sendRedirect("crane.zul");
        }
    }
}

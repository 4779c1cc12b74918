/*
 * Exit action with no user interface: logs the user out with a redirect to crane.zul, then
 * disposes the app-local crane state if there is one, and returns null because it builds no
 * components.
 */
package com.talbero.crane.zk.command;

import com.talbero.crane.presentation.app.prototype.AppContextUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.framework.presentation.command.AbstractNoUiCommand;
import com.talbero.framework.zk.util.ZLoginUtils;

import java.util.Map;

public class ExitCommand extends AbstractNoUiCommand {
    private static final String REDIRECT = "crane.zul";

    public Object createComponents(Map<String, Object> inAttributes) {
        ZLoginUtils.logout(REDIRECT);
        if (AppContextUtils.hasAppLocal()) {
            CraneAppLocalLifecycle.getAppLocal().dispose();
        } 
        return null;
    }
}

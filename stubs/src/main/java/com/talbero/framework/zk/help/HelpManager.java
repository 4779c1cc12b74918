package com.talbero.framework.zk.help;

/**
 * Stand-in for the host platform's HelpManager: declares only what the crane module calls.
 */
public class HelpManager {
    public static void enableHelpOnButton(com.talbero.framework.presentation.ui.CarinaButton p0, org.zkoss.zk.ui.HtmlBasedComponent p1, java.lang.String p2) {
        
    }
}

/*
 * Holds the crane application's menu ids as constants, each created from its string name through
 * MenuId.getInstance. The class is abstract and its only constructor is private, so code outside
 * it can neither instantiate nor subclass it.
 */
package com.talbero.crane.zk.server.application.menu;

import com.talbero.framework.ulc.server.application.menu.MenuId;

public abstract class CraneMenuNodes {

    private CraneMenuNodes() {
    }

    public static final MenuId CRANE_CONFIGURATION = MenuId.getInstance("CRANE_CONFIGURATION");
    public static final MenuId CRANE_SWITCH_VESSEL_CRANE = MenuId.getInstance("CRANE_SWITCH_VESSEL_CRANE");
    public static final MenuId CRANE_USER_PREFERENCES = MenuId.getInstance("CRANE_USER_PREFERENCES");
    public static final MenuId CRANE_SHOW_USER_DEBUG_INFO = MenuId.getInstance("CRANE_SHOW_USER_DEBUG_INFO");
    public static final MenuId CRANE_CUSTOM_NODES = MenuId.getInstance("CRANE_CUSTOM_NODES");
    public static final MenuId CRANE_HELP = MenuId.getInstance("CRANE_HELP");
    public static final MenuId CRANE_EXIT = MenuId.getInstance("CRANE_EXIT");
}

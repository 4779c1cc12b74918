package com.talbero.framework.zk.view;

/**
 * Stand-in for the host platform's ZMenubar: declares only what the crane module calls.
 */
public class ZMenubar extends org.zkoss.zul.Menubar {
    public void rebuildMenuTree() {
    }
    public ZMenubar() {
    }
}

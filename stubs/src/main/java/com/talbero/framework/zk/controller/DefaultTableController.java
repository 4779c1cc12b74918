package com.talbero.framework.zk.controller;

/**
 * Stand-in for the host platform's DefaultTableController: declares only what the crane module calls.
 */
public class DefaultTableController {
    public DefaultTableController() {
    }
    public void refresh() {
    }
    public void dispose() {
        
    }
    public void doAfterCompose(org.zkoss.zk.ui.Component p0) {
        
    }
    public org.zkoss.zk.ui.metainfo.ComponentInfo doBeforeCompose(org.zkoss.zk.ui.Page p0, org.zkoss.zk.ui.Component p1, org.zkoss.zk.ui.metainfo.ComponentInfo p2) {
        return null;
    }
    public java.lang.Object getAttribute(java.lang.String p0) {
        return null;
    }
    public java.util.Map<? extends java.lang.String, ? extends java.lang.Object> getAttributes() {
        return null;
    }
    public com.talbero.framework.presentation.view.ISharedUiTableManager getSharedUiTableManager() {
        return null;
    }
    public com.talbero.framework.zk.view.ZTable getTable() {
        return null;
    }
    public void onOpenGroupRows(com.talbero.framework.presentation.view.GroupValueObject p0, int p1) {
        
    }
}

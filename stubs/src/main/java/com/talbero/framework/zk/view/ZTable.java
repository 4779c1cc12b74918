package com.talbero.framework.zk.view;

/**
 * Stand-in for the host platform's ZTable: declares only what the crane module calls.
 */
public class ZTable {
    public java.lang.Object getGroupsModel() {
        return null;
    }
    public java.lang.Object getListModel() {
        return null;
    }
    public com.talbero.framework.zk.model.ZTableModel getModel() {
        return null;
    }
    public void setItemRenderer(com.talbero.framework.zk.view.renderer.ZTableRowRenderer p0) {
        
    }
}

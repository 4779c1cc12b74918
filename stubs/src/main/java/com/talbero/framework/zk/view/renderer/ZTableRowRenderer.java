package com.talbero.framework.zk.view.renderer;

/**
 * Stand-in for the host platform's ZTableRowRenderer: declares only what the crane module calls.
 */
public class ZTableRowRenderer {
    public ZTableRowRenderer() {
    }
    public ZTableRowRenderer(com.talbero.framework.zk.model.ZTableModel p0) {
    }
    protected void renderDataGroupRow(org.zkoss.zul.Listitem p0, com.talbero.framework.presentation.view.GroupValueObject p1, int p2, com.talbero.framework.presentation.view.ISharedUiTableManager p3) {
        
    }
}

package com.talbero.framework.zk.view;

import com.talbero.framework.zk.controller.DefaultTableController;
import com.talbero.framework.zk.model.ZTableModel;

/**
 * Stand-in for the host platform's ZTable: the list box of a table variform, over a ZTableModel; it
 * knows its table controller.
 */
public class ZTable extends org.zkoss.zul.Listbox {
    private final DefaultTableController _controller;

    public ZTable(DefaultTableController inController) {
        _controller = inController;
    }

    public DefaultTableController getController() {
        return _controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ZTableModel getModel() {
        return (ZTableModel) super.getModel();
    }
}

package com.talbero.framework.zk.view.styler;

import com.talbero.framework.metafields.MetafieldId;

/**
 * Stand-in for the host platform's DefaultZTableCellStyler: no CSS class for any cell.
 */
public class DefaultZTableCellStyler extends IZTableCellStyler {
    public DefaultZTableCellStyler() {
    }

    @Override
    public String getCssClass(Object inFieldValue, MetafieldId inColumn) {
        return null;
    }
}

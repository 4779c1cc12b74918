package com.talbero.framework.zk.view.styler;

import com.talbero.framework.metafields.MetafieldId;

/**
 * Stand-in for the host platform's IZTableCellStyler: the CSS class of a table cell.
 */
public class IZTableCellStyler implements java.io.Serializable {
    public String getCssClass(Object inFieldValue, MetafieldId inColumn) {
        return null;
    }
}

package com.talbero.framework.zk.view.styler;

/**
 * Stand-in for the host platform's DefaultZTableCellStyler: declares only what the crane module calls.
 */
public class DefaultZTableCellStyler extends com.talbero.framework.zk.view.styler.IZTableCellStyler {
    public DefaultZTableCellStyler() {
    }
    public java.lang.String getCssClass(java.lang.Object p0, com.talbero.framework.metafields.MetafieldId p1) {
        return null;
    }
}

package com.talbero.framework.zk.view.styler;

/**
 * Stand-in for the host platform's IZTableCellStyler: declares only what the crane module calls.
 */
public class IZTableCellStyler {
}

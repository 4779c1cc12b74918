package com.talbero.framework.zk.view;

/**
 * Stand-in for the host platform's ZPopupLov: the drop-down list of a list-of-values widget, a ZK
 * combo box whose items hold the values.
 */
public class ZPopupLov extends org.zkoss.zul.Combobox {
}

package com.talbero.framework.zk.view;

/**
 * Stand-in for the host platform's ZToolbar: declares only what the crane module calls.
 */
public class ZToolbar extends org.zkoss.zul.Toolbar {
}

package com.talbero.framework.zk.view;

/**
 * Stand-in for the host platform's ZPopupLov: declares only what the crane module calls.
 */
public class ZPopupLov {
    public java.lang.Iterable<? extends java.lang.Object> getItems() {
        return null;
    }
}

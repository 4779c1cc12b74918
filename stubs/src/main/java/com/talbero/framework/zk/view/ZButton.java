package com.talbero.framework.zk.view;

/**
 * Stand-in for the host platform's ZButton: a ZK button whose CSS class and enabled state are set
 * the host's way.
 */
public class ZButton extends org.zkoss.zul.Button {
    public void setCssClass(Object inCssClass) {
        setSclass(inCssClass == null ? null : inCssClass.toString());
    }

    public void setEnabled(boolean inEnabled) {
        setDisabled(!inEnabled);
    }
}

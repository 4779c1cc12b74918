package com.talbero.framework.zk.view;

/**
 * Stand-in for the host platform's ZButton: declares only what the crane module calls.
 */
public class ZButton extends org.zkoss.zul.Button {
    public void setCssClass(java.lang.Object p0) {
        
    }
    public void setEnabled(boolean p0) {
        
    }
}

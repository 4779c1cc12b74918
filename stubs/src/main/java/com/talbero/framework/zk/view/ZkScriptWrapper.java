package com.talbero.framework.zk.view;

/**
 * Stand-in for the host platform's ZkScriptWrapper: declares only what the crane module calls.
 */
public class ZkScriptWrapper {
    public java.lang.Object getController() {
        return null;
    }
    public void setParent(org.zkoss.zul.Hbox p0) {
        
    }
}

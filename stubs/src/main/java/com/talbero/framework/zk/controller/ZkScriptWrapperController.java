package com.talbero.framework.zk.controller;

/**
 * Stand-in for the host platform's ZkScriptWrapperController: declares only what the crane module calls.
 */
public class ZkScriptWrapperController implements java.io.Serializable {
    public ZkScriptWrapperController() {
    }
    public void dispose() {
        
    }
    public java.util.Map<java.lang.String, java.lang.Object> getExposedAttributes() {
        return null;
    }
    public java.util.Map<java.lang.String, java.lang.Object> getInitialAttributes() {
        return null;
    }
    public boolean isRealized() {
        return false;
    }
    public void sendWidgetMessage(java.util.Map<? extends java.lang.Enum, java.lang.Object> p0) {
        
    }
    public void showContextMenu(java.util.Map<java.lang.String, java.util.List<java.io.Serializable>> p0, java.lang.Object p1) {
        
    }
    public void syncWidgetLayout() {
        
    }
}

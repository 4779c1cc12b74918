package com.talbero.framework.zk.security;

/**
 * Stand-in for the host platform's ZCheckLogin: declares only what the crane module calls.
 */
public abstract class ZCheckLogin implements org.zkoss.zk.ui.util.Initiator {
    public ZCheckLogin() {
    }
    public void doInit(org.zkoss.zk.ui.Page p0, java.util.Map p1) throws java.lang.Exception {
        
    }
}

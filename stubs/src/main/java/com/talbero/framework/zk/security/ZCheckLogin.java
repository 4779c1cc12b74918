package com.talbero.framework.zk.security;

/**
 * Stand-in for the host platform's ZCheckLogin: declares only what the crane module calls.
 */
public abstract class ZCheckLogin implements org.zkoss.zk.ui.util.Initiator {
    public ZCheckLogin() {
    }
    public void doInit(org.zkoss.zk.ui.Page inPage, java.util.Map inArgs) throws java.lang.Exception {
        
    }
}

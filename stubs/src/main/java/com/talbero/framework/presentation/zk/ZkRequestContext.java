package com.talbero.framework.presentation.zk;

/**
 * Stand-in for the host platform's ZkRequestContext: declares only what the crane module calls.
 */
public class ZkRequestContext {
    public java.lang.Object getBean(java.lang.String p0) {
        return null;
    }
    public java.lang.Object getSessionLocalBean(java.lang.String p0) {
        return null;
    }
}

package com.talbero.framework.ulc.server.application.navigation;

/**
 * Stand-in for the host platform's XMLNavigationTreeProvider: declares only what the crane module calls.
 */
public abstract class XMLNavigationTreeProvider {
    protected XMLNavigationTreeProvider() {
    }
    public XMLNavigationTreeProvider(java.lang.String p0) {
    }
    public java.lang.String getSessionLifecyleListenerBeanIdForApp() {
        return null;
    }
}

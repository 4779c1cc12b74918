package com.talbero.framework.portal.context;

/**
 * Stand-in for the host platform's PortalApplicationContext: declares only what the crane module calls.
 */
public class PortalApplicationContext {
    public static java.lang.Object getBean(java.lang.String p0) {
        return null;
    }
    public static java.lang.Object getBeanFactory() {
        return null;
    }
}

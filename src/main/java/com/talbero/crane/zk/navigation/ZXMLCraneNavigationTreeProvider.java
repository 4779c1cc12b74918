/*
 * Navigation tree provider built by its base class from the XML at the given path; it reports
 * zkCraneSessionLifecycleListener as the session lifecycle listener bean id for this application.
 */
package com.talbero.crane.zk.navigation;

import com.talbero.framework.ulc.server.application.navigation.XMLNavigationTreeProvider;

public class ZXMLCraneNavigationTreeProvider extends XMLNavigationTreeProvider {
    public static final String CRANE_SESSION_LIFECYCLE_LISTENER_BEAN_ID = "zkCraneSessionLifecycleListener";
    public static final String BEAN_ID = "zkCraneNavigationTreeProvider";

    public ZXMLCraneNavigationTreeProvider(String inPath) {
        super(inPath);
    }
    @Override
    public String getSessionLifecyleListenerBeanIdForApp() {
        return CRANE_SESSION_LIFECYCLE_LISTENER_BEAN_ID;
    }
}

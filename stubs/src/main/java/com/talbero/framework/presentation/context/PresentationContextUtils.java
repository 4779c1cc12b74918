package com.talbero.framework.presentation.context;

import com.talbero.framework.portal.context.PortalApplicationContext;

/**
 * Stand-in for the host platform's PresentationContextUtils: the request context of the current
 * thread, as the "requestContextManager" bean holds it.
 */
public final class PresentationContextUtils {
    private PresentationContextUtils() {
    }

    public static RequestContext getRequestContext() {
        return getRequestContextManager().getContext();
    }

    public static IRequestContextManager getRequestContextManager() {
        return (IRequestContextManager) PortalApplicationContext.getBean("requestContextManager");
    }
}

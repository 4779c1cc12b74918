package com.talbero.framework.presentation.context;

/**
 * Stand-in for the host platform's PresentationContextUtils: declares only what the crane module calls.
 */
public class PresentationContextUtils {
    public static com.talbero.framework.presentation.context.RequestContext getRequestContext() {
        return null;
    }
    public static com.talbero.framework.presentation.context.IRequestContextManager getRequestContextManager() throws com.talbero.framework.util.BizViolation {
        return null;
    }
}

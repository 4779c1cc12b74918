package com.talbero.framework.portal.context;

/**
 * Stand-in for the host platform's UserContextUtils: declares only what the crane module calls.
 */
public class UserContextUtils {
    public static com.talbero.framework.portal.UserContext getSystemUserContext() {
        return null;
    }
}

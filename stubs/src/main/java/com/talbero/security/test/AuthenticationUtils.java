package com.talbero.security.test;

/**
 * Stand-in for the host platform's AuthenticationUtils: declares only what the crane module calls.
 */
public class AuthenticationUtils {
    public static com.talbero.framework.portal.UserContext getAuthenticatedUserContext(java.lang.String p0, java.lang.String p1, com.talbero.framework.util.scope.ScopeCoordinates p2) {
        return null;
    }
}

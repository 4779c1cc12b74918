package com.talbero.framework.zk.security;

/**
 * Stand-in for the host platform's AbstractBasicAuthenticationLogin: declares only what the crane module calls.
 */
public abstract class AbstractBasicAuthenticationLogin {
    public static java.lang.String getTranslatedErrorMessage(java.lang.String p0) {
        return null;
    }
    public static java.lang.String getTranslatedErrorMessage(com.talbero.framework.util.internationalization.PropertyKey p0, java.lang.String[] p1) {
        return null;
    }
}

package com.talbero.framework.portal;

/**
 * Stand-in for the host platform's UserContext: declares only what the crane module calls.
 */
public abstract class UserContext {
    protected UserContext() {
    }
    public UserContext(java.lang.Long p0, java.lang.String p1) {
    }
    public com.talbero.framework.util.scope.ScopeCoordinates getScopeCoordinate() {
        return null;
    }
    public java.lang.Object getUserId() {
        return null;
    }
}

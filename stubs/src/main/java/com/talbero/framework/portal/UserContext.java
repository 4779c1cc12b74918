package com.talbero.framework.portal;

import com.talbero.framework.util.scope.ScopeCoordinates;

/**
 * Stand-in for the host platform's UserContext: who is signed in (user gkey and id) and the scope
 * the user works in. The stand-in sign-in makes one from the host settings.
 */
public abstract class UserContext implements java.io.Serializable {
    private Long _userGkey;
    private String _userId;
    private ScopeCoordinates _scope;

    protected UserContext() {
    }

    public UserContext(Long inUserGkey, String inUserId) {
        _userGkey = inUserGkey;
        _userId = inUserId;
    }

    public UserContext(Long inUserGkey, String inUserId, ScopeCoordinates inScope) {
        this(inUserGkey, inUserId);
        _scope = inScope;
    }

    public ScopeCoordinates getScopeCoordinate() {
        return _scope;
    }

    public Object getUserId() {
        return _userId;
    }

    public Long getUserGkey() {
        return _userGkey;
    }
}

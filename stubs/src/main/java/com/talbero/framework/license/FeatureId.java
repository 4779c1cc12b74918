package com.talbero.framework.license;

import com.talbero.framework.portal.UserContext;

/**
 * Stand-in for the host platform's FeatureId: a licensed feature. No feature is licensed here, so
 * every feature answers that it is not enabled.
 */
public final class FeatureId {
    private final String _name;

    public FeatureId(String inName) {
        _name = inName;
    }

    public boolean isEnabled(UserContext inUserContext) {
        return false;
    }

    @Override
    public String toString() {
        return _name;
    }
}

package com.talbero.framework.presentation.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host platform's UserAction: the name of something a user can do, such as a form
 * button. One instance per name.
 */
public final class UserAction implements java.io.Serializable {
    private static final Map<String, UserAction> ACTIONS = new ConcurrentHashMap<>();

    private final String _name;

    private UserAction(String inName) {
        _name = inName;
    }

    public static UserAction valueOf(String inName) {
        return ACTIONS.computeIfAbsent(inName, UserAction::new);
    }

    public String getName() {
        return _name;
    }

    @Override
    public String toString() {
        return _name;
    }
}

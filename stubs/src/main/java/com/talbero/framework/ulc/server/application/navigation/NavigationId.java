package com.talbero.framework.ulc.server.application.navigation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host platform's NavigationId: the id of a navigation node, one instance per id.
 */
public final class NavigationId implements java.io.Serializable {
    private static final Map<String, NavigationId> IDS = new ConcurrentHashMap<>();
    private final String _id;

    private NavigationId(String inId) {
        _id = inId;
    }

    public static NavigationId getInstance(String inId) {
        return IDS.computeIfAbsent(inId, NavigationId::new);
    }

    @Override
    public String toString() {
        return _id;
    }
}

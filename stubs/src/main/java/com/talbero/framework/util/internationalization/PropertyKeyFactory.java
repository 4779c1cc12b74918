package com.talbero.framework.util.internationalization;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host platform's PropertyKeyFactory: hands out one PropertyKey per key string.
 */
public final class PropertyKeyFactory {
    private static final Map<String, PropertyKey> KEYS = new ConcurrentHashMap<>();

    private PropertyKeyFactory() {
    }

    public static PropertyKey valueOf(String inKey) {
        return KEYS.computeIfAbsent(inKey, PropertyKey::new);
    }
}

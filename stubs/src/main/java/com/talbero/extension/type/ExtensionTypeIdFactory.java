package com.talbero.extension.type;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host platform's ExtensionTypeIdFactory: one extension type id per name.
 */
public final class ExtensionTypeIdFactory {
    private static final Map<String, IExtensionTypeId> IDS = new ConcurrentHashMap<>();

    private ExtensionTypeIdFactory() {
    }

    public static IExtensionTypeId valueOf(String inName) {
        return IDS.computeIfAbsent(inName, name -> () -> name);
    }
}

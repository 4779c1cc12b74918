package com.talbero.framework;

/**
 * Stand-in for the host platform's ExtensionConfig: declares only what the crane module calls.
 */
public class ExtensionConfig {
    public static final com.talbero.framework.configuration.BooleanConfig EXT_DISABLE_ALL_TRIGGERS = new com.talbero.framework.configuration.BooleanConfig("EXTENSION", "", "EXT_DISABLE_ALL_TRIGGERS", "", false, 0, 0, null, "", null, null, null);
}

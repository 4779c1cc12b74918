package com.talbero.framework;

/**
 * Stand-in for the host platform's FrameworkConfig: declares only what the crane module calls.
 */
public class FrameworkConfig {
    public static final com.talbero.framework.configuration.BooleanConfig ENABLE_EXTENSION_CACHING = new com.talbero.framework.configuration.BooleanConfig("FRAMEWORK", "", "ENABLE_EXTENSION_CACHING", "", false, 0, 0, null, "", null, null, null);
}

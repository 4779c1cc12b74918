package com.talbero.framework.test;

/**
 * Stand-in for the host platform's FrameworkTestUtils: declares only what the crane module calls.
 */
public class FrameworkTestUtils {
    public static void initCacheIfNeeded() {
        
    }
}

package com.talbero.framework.util;

/**
 * Stand-in for the host platform's StringUtil: declares only what the crane module calls.
 */
public class StringUtil {
    public static boolean isLong(java.lang.String p0) {
        return false;
    }
}

package com.talbero.framework.util;

/**
 * Stand-in for the host platform's AtomizedEnumUtils: declares only what the crane module calls.
 */
public class AtomizedEnumUtils {
    public static int safeGetEnumList(java.lang.Class<? extends com.talbero.framework.util.AtomizedEnum> p0) {
        return 0;
    }
}

package com.talbero.framework.util.struct;

/**
 * Stand-in for the host platform's ListUtils: declares only what the crane module calls.
 */
public class ListUtils {
    public static int findNonNullInclusive(java.util.List<? extends com.talbero.framework.util.IObjectMappable> p0, int p1, int p2) {
        return 0;
    }
}

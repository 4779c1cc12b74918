package com.talbero.framework.portal.query;

/**
 * Stand-in for the host platform's ObsoletableFilterFactory: the filter that leaves out entities
 * marked obsolete (field "obsolete" true in the stand-in's data).
 */
public class ObsoletableFilterFactory {
    public static final Object SHOW_ACTIVE = "SHOW_ACTIVE";

    public static Object createShowActiveFilter() {
        return SHOW_ACTIVE;
    }
}

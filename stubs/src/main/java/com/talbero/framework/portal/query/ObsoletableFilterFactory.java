package com.talbero.framework.portal.query;

/**
 * Stand-in for the host platform's ObsoletableFilterFactory: declares only what the crane module calls.
 */
public class ObsoletableFilterFactory {
    public static java.lang.Object createShowActiveFilter() {
        return null;
    }
}

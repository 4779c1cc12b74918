package com.talbero.framework.portal;

/**
 * Stand-in for the host platform's Ordering: declares only what the crane module calls.
 */
public class Ordering {
    protected Ordering() {
    }
    public Ordering(com.talbero.framework.portal.Ordering p0) {
    }
    public static com.talbero.framework.portal.Ordering asc(com.talbero.framework.metafields.MetafieldId p0) {
        return null;
    }
    public static com.talbero.framework.portal.OrderingChain chain(com.talbero.framework.portal.Ordering p0, com.talbero.framework.portal.Ordering p1) {
        return null;
    }
    public static com.talbero.framework.portal.Ordering desc(com.talbero.framework.metafields.MetafieldId p0) {
        return null;
    }
}

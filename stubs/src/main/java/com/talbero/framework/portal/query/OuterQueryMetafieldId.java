package com.talbero.framework.portal.query;

/**
 * Stand-in for the host platform's OuterQueryMetafieldId: declares only what the crane module calls.
 */
public class OuterQueryMetafieldId {
    public static java.lang.Object valueOf(com.talbero.framework.metafields.MetafieldId p0) {
        return null;
    }
}

package com.talbero.yard.zk.server.application.view;

/**
 * Stand-in for the host platform's MetafieldColorHelper: declares only what the crane module calls.
 */
public class MetafieldColorHelper {
    public static java.awt.Color getForegroundColor(com.talbero.framework.util.AtomizedEnum p0) {
        return null;
    }
}

package com.talbero.framework;

/**
 * Stand-in for the host platform's FrameworkPropertyKeys: declares only what the crane module calls.
 */
public class FrameworkPropertyKeys {
    public static final com.talbero.framework.util.internationalization.PropertyKey LABEL_ACTION_CANCEL = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("FrameworkPropertyKeys.LABEL_ACTION_CANCEL");
    public static final com.talbero.framework.util.internationalization.PropertyKey LABEL_ACTION_RESET = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("FrameworkPropertyKeys.LABEL_ACTION_RESET");
    public static final com.talbero.framework.util.internationalization.PropertyKey LABEL_ACTION_RUN_QUERY = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("FrameworkPropertyKeys.LABEL_ACTION_RUN_QUERY");
    public static final com.talbero.framework.util.internationalization.PropertyKey LABEL_NEXT = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("FrameworkPropertyKeys.LABEL_NEXT");
}

package com.talbero.framework.presentation.util;

/**
 * Stand-in for the host platform's FrameworkUserActions: declares only what the crane module calls.
 */
public class FrameworkUserActions {
    public static final com.talbero.framework.presentation.util.UserAction CANCEL = com.talbero.framework.presentation.util.UserAction.valueOf("CANCEL");
    public static final com.talbero.framework.presentation.util.UserAction CLEAR = com.talbero.framework.presentation.util.UserAction.valueOf("CLEAR");
    public static final com.talbero.framework.presentation.util.UserAction EXECUTE = com.talbero.framework.presentation.util.UserAction.valueOf("EXECUTE");
    public static final com.talbero.framework.presentation.util.UserAction HELP = com.talbero.framework.presentation.util.UserAction.valueOf("HELP");
    public static final com.talbero.framework.presentation.util.UserAction INFO = com.talbero.framework.presentation.util.UserAction.valueOf("INFO");
    public static final com.talbero.framework.presentation.util.UserAction NEXT = com.talbero.framework.presentation.util.UserAction.valueOf("NEXT");
    public static final com.talbero.framework.presentation.util.UserAction QUERY = com.talbero.framework.presentation.util.UserAction.valueOf("QUERY");
}

package com.talbero.framework.util.app;

/**
 * Stand-in for the host platform's AppEventOrigin: declares only what the crane module calls.
 */
public class AppEventOrigin {
    public static final com.talbero.framework.util.app.AppEventOrigin CONTROLLER = new AppEventOrigin();
    public static final com.talbero.framework.util.app.AppEventOrigin EXTERNAL = new AppEventOrigin();
    public static final com.talbero.framework.util.app.AppEventOrigin VIEW = new AppEventOrigin();
}

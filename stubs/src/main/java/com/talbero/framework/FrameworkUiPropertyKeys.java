package com.talbero.framework;

/**
 * Stand-in for the host platform's FrameworkUiPropertyKeys: declares only what the crane module calls.
 */
public class FrameworkUiPropertyKeys {
    public static final com.talbero.framework.util.internationalization.PropertyKey ERROR__APPLICATION_ERROR = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("FrameworkUiPropertyKeys.ERROR__APPLICATION_ERROR");
    public static final com.talbero.framework.util.internationalization.PropertyKey ERROR__VALIDATION_ERROR = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("FrameworkUiPropertyKeys.ERROR__VALIDATION_ERROR");
    public static final com.talbero.framework.util.internationalization.PropertyKey FAILURE__REQUEST_OBJECT_NOT_FOUND = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("FrameworkUiPropertyKeys.FAILURE__REQUEST_OBJECT_NOT_FOUND");
}

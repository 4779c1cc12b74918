/*
 * Three message keys, each the class name, a dot and the constant's own name.
 */
package com.talbero.argo;

/**
 * Stand-in for the host platform's ArgoPropertyKeys: declares only what the crane module calls.
 */
public class ArgoPropertyKeys {
    public static final com.talbero.framework.util.internationalization.PropertyKey GROOVY_EXECUTION_FAILURE = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("ArgoPropertyKeys.GROOVY_EXECUTION_FAILURE");
    public static final com.talbero.framework.util.internationalization.PropertyKey GROOVY_OVERRIDABLE_FAILURE = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("ArgoPropertyKeys.GROOVY_OVERRIDABLE_FAILURE");
    public static final com.talbero.framework.util.internationalization.PropertyKey XPE_CHE_NOT_FOUND = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("ArgoPropertyKeys.XPE_CHE_NOT_FOUND");
}

package com.talbero.security.license.feature;

/**
 * Stand-in for the host platform's FeatureIdFactory: declares only what the crane module calls.
 */
public class FeatureIdFactory {
    public static com.talbero.framework.license.FeatureId valueOf(java.lang.String p0) {
        return new com.talbero.framework.license.FeatureId(p0);
    }
}

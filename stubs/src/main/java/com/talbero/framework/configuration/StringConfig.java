package com.talbero.framework.configuration;

/**
 * Stand-in for the host platform's StringConfig: a text setting with a default.
 */
public class StringConfig extends Config {
    public StringConfig(String inScope, String inGroup, String inRawId, String inSeq, String inDefault, int inMaxLength,
                        boolean inP6, int inP7, int inP8, Object inP9, String inVersion, Object inP11, Object inP12,
                        Object inP13) {
        super(inScope, inRawId, inDefault);
    }
}

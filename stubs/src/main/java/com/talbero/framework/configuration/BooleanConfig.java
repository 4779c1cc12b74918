package com.talbero.framework.configuration;

import com.talbero.framework.portal.UserContext;

/**
 * Stand-in for the host platform's BooleanConfig: an on/off setting.
 */
public class BooleanConfig extends Config {
    public BooleanConfig(String inScope, String inGroup, String inRawId, String inSeq, boolean inDefault, int inP5,
                         int inP6, Object inP7, String inVersion, Object inP9, Object inP10, Object inP11) {
        super(inScope, inRawId, inDefault);
    }

    public boolean isOn(UserContext inUserContext) {
        Object value = getEffectiveValue(inUserContext);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }
}

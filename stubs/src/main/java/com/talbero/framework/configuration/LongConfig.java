package com.talbero.framework.configuration;

import com.talbero.framework.portal.UserContext;

/**
 * Stand-in for the host platform's LongConfig: a whole-number setting with a default.
 */
public class LongConfig extends Config {
    public LongConfig(String inScope, String inGroup, String inRawId, String inSeq, long inDefault, long inMin,
                      long inMax, int inP7, int inP8, Object inP9, String inVersion, Object inP11, Object inP12,
                      Object inP13) {
        super(inScope, inRawId, inDefault);
    }

    /** A setting whose default is given as an int: the default stays an Integer. */
    public LongConfig(String inScope, String inGroup, String inRawId, String inSeq, int inDefault, long inMin,
                      long inMax, int inP7, int inP8, Object inP9, String inVersion, Object inP11, Object inP12,
                      Object inP13) {
        super(inScope, inRawId, inDefault);
    }

    public long getValue(UserContext inUserContext) {
        Object value = getEffectiveValue(inUserContext);
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
    }
}

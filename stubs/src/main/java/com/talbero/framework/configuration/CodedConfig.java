package com.talbero.framework.configuration;

import com.talbero.framework.portal.UserContext;

/**
 * Stand-in for the host platform's CodedConfig: a setting whose value is one of a list of codes.
 */
public class CodedConfig extends Config {
    public CodedConfig(String inScope, String inGroup, String inRawId, String inSeq, boolean inP4, String inDefault,
                       String[] inChoices, int inP7, int inP8, Object inP9, String inVersion, Object inP11,
                       Object inP12, Object inP13) {
        super(inScope, inRawId, inDefault);
    }

    public boolean isSetTo(String inCode, UserContext inUserContext) {
        return inCode != null && inCode.equals(String.valueOf(getEffectiveValue(inUserContext)));
    }
}

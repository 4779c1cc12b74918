/*
 * Declares five configuration settings as static constants, all in the ARGO group and keyed by
 * their own names.
 */
package com.talbero.argo;

/**
 * Stand-in for the host platform's ArgoConfig: declares only what the crane module calls.
 */
public class ArgoConfig {
    public static final com.talbero.framework.configuration.BooleanConfig AMS_ENABLED = new com.talbero.framework.configuration.BooleanConfig("ARGO", "", "AMS_ENABLED", "", false, 0, 0, null, "", null, null, null);
    public static final com.talbero.framework.configuration.LongConfig AMS_PORT = new com.talbero.framework.configuration.LongConfig("ARGO", "", "AMS_PORT", "", 0L, 0L, Long.MAX_VALUE, 0, 0, null, "", null, null, null);
    public static final com.talbero.framework.configuration.BooleanConfig DISABLE_GROOVY_EXECUTION = new com.talbero.framework.configuration.BooleanConfig("ARGO", "", "DISABLE_GROOVY_EXECUTION", "", false, 0, 0, null, "", null, null, null);
    public static final com.talbero.framework.configuration.BooleanConfig MOBILE_HC_VALIDATE_DISCHARGE_POSITION = new com.talbero.framework.configuration.BooleanConfig("ARGO", "", "MOBILE_HC_VALIDATE_DISCHARGE_POSITION", "", false, 0, 0, null, "", null, null, null);
    public static final com.talbero.framework.configuration.LongConfig NUMBER_OF_DIGIT_TO_ENTER_FOR_SEARCH_UNIT = new com.talbero.framework.configuration.LongConfig("ARGO", "", "NUMBER_OF_DIGIT_TO_ENTER_FOR_SEARCH_UNIT", "", 4, 0L, Long.MAX_VALUE, 0, 0, null, "", null, null, null);
}

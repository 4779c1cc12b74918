package com.talbero.control;

/**
 * Stand-in for the host platform's ControlConfig: declares only what the crane module calls.
 */
public class ControlConfig {
    public static final com.talbero.framework.configuration.LongConfig CONTROL_QC_IDENTIFICATION_TIMEOUT = new com.talbero.framework.configuration.LongConfig("CONTROL", "", "CONTROL_QC_IDENTIFICATION_TIMEOUT", "", 300L, 0L, Long.MAX_VALUE, 0, 0, null, "", null, null, null);
}

package com.talbero.control;

/**
 * Stand-in for the host platform's ControlPropertyKeys: declares only what the crane module calls.
 */
public class ControlPropertyKeys {
    public static final com.talbero.framework.util.internationalization.PropertyKey WFTH_CTR_HAS_NO_WI = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("ControlPropertyKeys.WFTH_CTR_HAS_NO_WI");
    public static final com.talbero.framework.util.internationalization.PropertyKey NO_WORK_ASSIGNMENT_FOR_UNIT = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("ControlPropertyKeys.NO_WORK_ASSIGNMENT_FOR_UNIT");
}

package com.talbero.control.business;

/**
 * Stand-in for the host platform's ControlUtils: declares only what the crane module calls.
 */
public class ControlUtils {
    public static java.lang.Object getLocPosForLogicalBlock(com.talbero.yard.business.atoms.YardBlockPurposeEnum p0) throws com.talbero.framework.util.BizViolation {
        return null;
    }
}

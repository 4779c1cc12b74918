package com.talbero.framework.util;

/**
 * Stand-in for the host platform's StringUtil: the string checks the crane module calls.
 */
public class StringUtil {
    /** True when the text parses as a long. */
    public static boolean isLong(java.lang.String inText) {
        try {
            Long.parseLong(inText);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

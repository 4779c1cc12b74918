package com.talbero.framework.util;

/**
 * Stand-in for the host platform's LogUtils: declares only what the crane module calls.
 */
public class LogUtils {
    public static void forceLogAtInfo(org.apache.log4j.Logger p0, java.lang.String p1) {
        
    }
}

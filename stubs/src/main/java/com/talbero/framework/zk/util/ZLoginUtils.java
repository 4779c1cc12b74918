package com.talbero.framework.zk.util;

/**
 * Stand-in for the host platform's ZLoginUtils: declares only what the crane module calls.
 */
public class ZLoginUtils {
    public static void logout(java.lang.String p0) {
        
    }
}

package com.talbero.framework.util.time;

/**
 * Stand-in for the host platform's CodeTimer: declares only what the crane module calls.
 */
public class CodeTimer {
    protected CodeTimer() {
    }
    public CodeTimer(org.apache.log4j.Logger p0, org.apache.log4j.Level p1) {
    }
    public void report(java.lang.String p0) {
        
    }
    public void reportInterval(java.lang.String p0) {
        
    }
}

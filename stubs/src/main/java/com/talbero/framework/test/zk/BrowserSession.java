package com.talbero.framework.test.zk;

/**
 * Stand-in for the host platform's BrowserSession: declares only what the crane module calls.
 */
public class BrowserSession {
    public void fireEvent(java.lang.String p0, java.lang.String p1) {
        
    }
    public void focus(java.lang.String p0) {
        
    }
    public java.lang.String getEval(java.lang.String p0) {
        return null;
    }
    public void open(java.lang.String p0) {
        
    }
    public void select(java.lang.String p0, java.lang.String p1) {
        
    }
    public void waitForPageToLoad(java.lang.String p0) {
        
    }
}

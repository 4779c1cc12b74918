package com.talbero.framework.util.app;

/**
 * Stand-in for the host platform's AppMessage: declares only what the crane module calls.
 */
public class AppMessage {
    protected AppMessage() {
    }
    public AppMessage(java.lang.String p0, java.lang.Object p1, java.lang.Object p2) {
    }
    public java.lang.String getMessageId() {
        return null;
    }
    public java.lang.Object getSource() {
        return null;
    }
    public java.lang.Object getValue() {
        return null;
    }
}

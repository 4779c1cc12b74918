package com.talbero.framework.util.app;

/**
 * Stand-in for the host platform's AppMessage: a message of the crane's app messenger, with its id,
 * its source and its value.
 */
public class AppMessage {
    private String _messageId;
    private Object _source;
    private Object _value;

    protected AppMessage() {
    }
    public AppMessage(java.lang.String inMessageId, java.lang.Object inSource, java.lang.Object inValue) {
        _messageId = inMessageId;
        _source = inSource;
        _value = inValue;
    }
    public java.lang.String getMessageId() {
        return _messageId;
    }
    public java.lang.Object getSource() {
        return _source;
    }
    public java.lang.Object getValue() {
        return _value;
    }
}

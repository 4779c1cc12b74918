package com.talbero.framework.util.message;

/**
 * Stand-in for the host platform's MessageCollectorFactory: hands out new message collectors.
 */
public class MessageCollectorFactory {
    public static com.talbero.framework.util.message.IErrorOverrides createErrorOverrides(boolean p0) {
        return null;
    }
    public static com.talbero.framework.util.message.MessageCollector createMessageCollector() {
        return new MessageCollectorImpl();
    }
}

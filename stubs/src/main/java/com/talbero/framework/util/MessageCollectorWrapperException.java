package com.talbero.framework.util;

/**
 * Stand-in for the host platform's MessageCollectorWrapperException: declares only what the crane module calls.
 */
public class MessageCollectorWrapperException extends Exception {
    protected MessageCollectorWrapperException() {
    }
    public MessageCollectorWrapperException(com.talbero.framework.util.message.MessageCollector p0) {
    }
}

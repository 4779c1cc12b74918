package com.talbero.framework.util;

import com.talbero.framework.util.message.MessageCollector;

/**
 * Stand-in for the host platform's MessageCollectorWrapperException: carries a message collector
 * that holds errors up the call stack.
 */
public class MessageCollectorWrapperException extends RuntimeException {
    private final MessageCollector _messageCollector;

    public MessageCollectorWrapperException(MessageCollector inMessageCollector) {
        super(String.valueOf(inMessageCollector));
        _messageCollector = inMessageCollector;
    }

    public MessageCollector getMessageCollector() {
        return _messageCollector;
    }
}

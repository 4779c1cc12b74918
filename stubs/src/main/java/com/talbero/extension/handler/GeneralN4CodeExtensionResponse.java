package com.talbero.extension.handler;

import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;

/**
 * Stand-in for the host platform's GeneralN4CodeExtensionResponse: what a code extension run gave
 * back, its result and its messages.
 */
public class GeneralN4CodeExtensionResponse {
    private final MessageCollector _messageCollector;
    private final Object _result;

    public GeneralN4CodeExtensionResponse(MessageCollector inMessageCollector, Object inResult) {
        _messageCollector = inMessageCollector == null ? MessageCollectorFactory.createMessageCollector() : inMessageCollector;
        _result = inResult;
    }

    public MessageCollector getMessageCollector() {
        return _messageCollector;
    }

    public Object getResult() {
        return _result;
    }
}

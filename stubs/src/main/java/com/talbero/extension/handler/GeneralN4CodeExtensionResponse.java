package com.talbero.extension.handler;

/**
 * Stand-in for the host platform's GeneralN4CodeExtensionResponse: declares only what the crane module calls.
 */
public class GeneralN4CodeExtensionResponse {
    public com.talbero.framework.util.message.MessageCollector getMessageCollector() {
        return null;
    }
    public java.lang.Object getResult() {
        return null;
    }
}

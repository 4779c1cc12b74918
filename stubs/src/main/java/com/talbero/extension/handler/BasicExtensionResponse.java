package com.talbero.extension.handler;

/**
 * Stand-in for the host platform's BasicExtensionResponse: declares only what the crane module calls.
 */
public class BasicExtensionResponse {
    public BasicExtensionResponse() {
    }
}

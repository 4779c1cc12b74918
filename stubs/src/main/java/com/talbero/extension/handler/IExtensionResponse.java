package com.talbero.extension.handler;

/**
 * Stand-in for the host platform's IExtensionResponse: declares only what the crane module calls.
 */
public interface IExtensionResponse {
}

package com.talbero.extension.handler;

/**
 * Stand-in for the host platform's IExtensionContext: declares only what the crane module calls.
 */
public interface IExtensionContext {
}

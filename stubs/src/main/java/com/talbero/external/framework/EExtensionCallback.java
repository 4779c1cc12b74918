package com.talbero.external.framework;

/**
 * Stand-in for the host platform's EExtensionCallback: declares only what the crane module calls.
 */
public class EExtensionCallback {
}

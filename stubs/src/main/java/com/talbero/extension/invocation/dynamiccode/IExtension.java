package com.talbero.extension.invocation.dynamiccode;

/**
 * Stand-in for the host platform's IExtension: declares only what the crane module calls.
 */
public interface IExtension {
}

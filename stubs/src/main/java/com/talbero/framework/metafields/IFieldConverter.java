package com.talbero.framework.metafields;

/**
 * Stand-in for the host platform's IFieldConverter: declares only what the crane module calls.
 */
public interface IFieldConverter {
}

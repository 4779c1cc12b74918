package com.talbero.framework.metafields;

/**
 * Stand-in for the host platform's IFieldValidator: declares only what the crane module calls.
 */
public interface IFieldValidator {
}

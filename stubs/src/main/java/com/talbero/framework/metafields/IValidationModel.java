package com.talbero.framework.metafields;

/**
 * Stand-in for the host platform's IValidationModel: declares only what the crane module calls.
 */
public interface IValidationModel {
}

package com.talbero.framework.presentation.variforms;

/**
 * Stand-in for the host platform's IGenericContent: declares only what the crane module calls.
 */
public interface IGenericContent {
}

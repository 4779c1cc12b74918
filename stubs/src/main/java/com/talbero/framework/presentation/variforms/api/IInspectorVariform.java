package com.talbero.framework.presentation.variforms.api;

/**
 * Stand-in for the host platform's IInspectorVariform: declares only what the crane module calls.
 */
public interface IInspectorVariform {
}

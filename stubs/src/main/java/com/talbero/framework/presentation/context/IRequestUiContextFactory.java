package com.talbero.framework.presentation.context;

/**
 * Stand-in for the host platform's IRequestUiContextFactory: declares only what the crane module calls.
 */
public interface IRequestUiContextFactory {
}

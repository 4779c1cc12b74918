package com.talbero.framework.presentation.variforms.providers;

/**
 * Stand-in for the host platform's FormProvider: declares only what the crane module calls.
 */
public interface FormProvider {
}

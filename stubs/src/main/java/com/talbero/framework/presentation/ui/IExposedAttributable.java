package com.talbero.framework.presentation.ui;

/**
 * Stand-in for the host platform's IExposedAttributable: declares only what the crane module calls.
 */
public interface IExposedAttributable {
}

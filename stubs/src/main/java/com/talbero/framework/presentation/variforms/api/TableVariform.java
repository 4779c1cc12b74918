package com.talbero.framework.presentation.variforms.api;

/**
 * Stand-in for the host platform's TableVariform: declares only what the crane module calls.
 */
public class TableVariform {
}

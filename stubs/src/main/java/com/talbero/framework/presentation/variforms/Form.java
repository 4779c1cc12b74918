package com.talbero.framework.presentation.variforms;

/**
 * Stand-in for the host platform's Form: declares only what the crane module calls.
 */
public class Form {
}

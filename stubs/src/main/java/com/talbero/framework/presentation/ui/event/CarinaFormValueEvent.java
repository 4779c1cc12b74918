package com.talbero.framework.presentation.ui.event;

/**
 * Stand-in for the host platform's CarinaFormValueEvent: declares only what the crane module calls.
 */
public class CarinaFormValueEvent {
}

package com.talbero.framework.presentation.ui.event;

/**
 * Stand-in for the host platform's CarinaUIEvent: declares only what the crane module calls.
 */
public class CarinaUIEvent {
}

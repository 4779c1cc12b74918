package com.talbero.framework.presentation.ui.event.listener;

/**
 * Stand-in for the host platform's ICarinaEventListener: declares only what the crane module calls.
 */
public interface ICarinaEventListener {
}

package com.talbero.framework.presentation.ui.event.listener;

/**
 * Stand-in for the host platform's AbstractCarinaPollingTimerEventListener: declares only what the crane module calls.
 */
public abstract class AbstractCarinaPollingTimerEventListener {
    public AbstractCarinaPollingTimerEventListener() {
    }
}

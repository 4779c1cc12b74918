package com.talbero.framework.presentation.ui.event.listener;

import com.talbero.framework.presentation.ui.event.CarinaUIEvent;

/**
 * Stand-in for the host platform's AbstractCarinaPollingTimerEventListener: the listener of a
 * polling timer's ticks, handed to safePollingTimerActionPerformed.
 */
public abstract class AbstractCarinaPollingTimerEventListener extends AbstractCarinaEventListener {
    public abstract void safePollingTimerActionPerformed(CarinaUIEvent inEvent);

    @Override
    protected void safeActionPerformed(CarinaUIEvent inEvent) {
        safePollingTimerActionPerformed(inEvent);
    }
}

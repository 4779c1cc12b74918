package com.talbero.framework.presentation.ui;

import com.talbero.framework.presentation.ui.event.CarinaUIEvent;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaPollingTimerEventListener;
import com.talbero.framework.zk.view.ZkPollingTimer;

/**
 * Stand-in for the host platform's AbstractTimerEnabledFormController: a form controller with a
 * polling timer that calls safeTimerActionPerformed while it runs, and a cancel button.
 */
public abstract class AbstractTimerEnabledFormController extends FormController {
    private static final int POLLING_PERIOD_MILLIS = 2000;

    protected final ZkPollingTimer _pollingTimer = new ZkPollingTimer(POLLING_PERIOD_MILLIS, new AbstractCarinaPollingTimerEventListener() {
        @Override
        public void safePollingTimerActionPerformed(CarinaUIEvent inEvent) {
            safeTimerActionPerformed(inEvent);
        }
    });

    public void safeTimerActionPerformed(CarinaUIEvent inEvent) {
    }

    public void addCancelButtonListener(CarinaButton inButton) {
    }

    public void handleCancelEvent() {
        _pollingTimer.stop();
    }
}

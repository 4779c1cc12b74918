package com.talbero.framework.presentation.ui;

import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.ui.event.CarinaUIEvent;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaPollingTimerEventListener;
import com.talbero.framework.presentation.variforms.api.Variform;
import com.talbero.framework.zk.view.ZkPollingTimer;

import org.zkoss.zk.ui.Component;

/**
 * Stand-in for the host platform's AbstractTimerEnabledFormController: a form controller with a
 * polling timer (on the form, stopped until started) that calls safeTimerActionPerformed; cancel
 * stops it.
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

    @Override
    public Component createComponents(Variform inVariform, VariformUiCommand inCommand, Component inParent) {
        Component form = super.createComponents(inVariform, inCommand, inParent);
        if (form != null) {
            form.appendChild(_pollingTimer);
        }
        return form;
    }

    @Override
    public void handleCancelEvent() {
        _pollingTimer.stop();
        super.handleCancelEvent();
    }

    @Override
    public void dispose() {
        _pollingTimer.stop();
    }
}

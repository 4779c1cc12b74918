package com.talbero.framework.zk.view;

import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaPollingTimerEventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Timer;

/**
 * Stand-in for the host platform's ZkPollingTimer: a repeating ZK timer, stopped until started,
 * whose ticks go to the given listener.
 */
public class ZkPollingTimer extends Timer {
    public ZkPollingTimer(int inDelayMillis, AbstractCarinaPollingTimerEventListener inListener) {
        super(inDelayMillis);
        setRepeats(true);
        stop();
        addEventListener(Events.ON_TIMER, inListener);
    }
}

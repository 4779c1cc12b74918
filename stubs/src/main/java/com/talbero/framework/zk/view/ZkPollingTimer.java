package com.talbero.framework.zk.view;

/**
 * Stand-in for the host platform's ZkPollingTimer: declares only what the crane module calls.
 */
public class ZkPollingTimer extends org.zkoss.zul.Timer {
    protected ZkPollingTimer() {
    }
    public ZkPollingTimer(int p0, com.talbero.framework.presentation.ui.event.listener.AbstractCarinaPollingTimerEventListener p1) {
    }
}

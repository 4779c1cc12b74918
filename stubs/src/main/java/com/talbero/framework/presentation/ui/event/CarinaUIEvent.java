package com.talbero.framework.presentation.ui.event;

import org.zkoss.zk.ui.event.Event;

/**
 * Stand-in for the host platform's CarinaUIEvent: a user-interface event, such as a button click or
 * a timer tick, around the ZK event that caused it.
 */
public class CarinaUIEvent {
    private final Event _event;

    public CarinaUIEvent(Event inEvent) {
        _event = inEvent;
    }

    public Event getZkEvent() {
        return _event;
    }
}

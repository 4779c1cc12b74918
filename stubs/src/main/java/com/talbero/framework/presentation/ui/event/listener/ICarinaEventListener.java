package com.talbero.framework.presentation.ui.event.listener;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;

/**
 * Stand-in for the host platform's ICarinaEventListener: a listener that ZK components can call.
 */
public interface ICarinaEventListener extends EventListener<Event> {
}

package com.talbero.services.business.rules;

import com.talbero.argo.business.atoms.EventEnum;

/**
 * Stand-in for the host platform's EventType: a kind of event, known by its id (an EventEnum key).
 */
public class EventType {
    private final String _id;

    private EventType(String inId) {
        _id = inId;
    }

    public String getId() {
        return _id;
    }

    public static EventType findEventType(String inId) {
        return inId == null ? null : new EventType(inId);
    }

    public static Object resolveIEventType(EventEnum inEvent) {
        return inEvent == null ? null : new EventType(inEvent.getKey());
    }
}

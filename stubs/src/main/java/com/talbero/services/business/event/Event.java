package com.talbero.services.business.event;

import com.talbero.framework.persistence.Entity;

/**
 * Stand-in for the host platform's Event: a recorded event (fields evntEventType, evntAppliedTo,
 * evntChe, evntNote, evntCreated), kept in the stand-in's store.
 */
public class Event extends Entity {
    public Event() {
        super("evnt");
    }
}

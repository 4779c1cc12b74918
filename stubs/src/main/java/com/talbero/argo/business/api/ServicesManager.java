/*
 * recordEvent adds an Event to the store and sets five of its fields. hasEventTypeBeenRecorded
 * finds those events by unit identity and by HostStore.same on the type.
 */
package com.talbero.argo.business.api;

import com.talbero.argo.business.atoms.EventEnum;
import com.talbero.argo.business.xps.model.Che;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.inventory.business.units.Unit;
import com.talbero.services.business.event.Event;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;

/**
 * Stand-in for the host platform's ServicesManager (bean "servicesManager"): records events
 * (Events of the stand-in's store) and tells whether one was recorded. No unit has impediments here.
 */
public class ServicesManager {
    public Collection<IImpediment> getImpedimentsForEntity(Unit inUnit) {
        return Collections.emptyList();
    }

    public boolean hasEventTypeBeenRecorded(EventEnum inEventType, Unit inUnit) {
        return !HostStore.list(Event.class, e -> e.getFieldValue("evntAppliedTo") == inUnit
                && HostStore.same(e.getFieldValue("evntEventType"), inEventType)).isEmpty();
    }

    public IEvent recordEvent(Object inEventType, Object inP1, Object inNote, Object inP3, Object inP4, Che inChe, Object inP6, FieldChanges inChanges,
                              Object inP8, Entity inAppliedTo, Object inP10) {
        Event event = HostStore.get().add(new Event());
        event.set("evntEventType", inEventType);
        event.set("evntAppliedTo", inAppliedTo);
        event.set("evntChe", inChe);
        event.set("evntNote", inNote);
        event.set("evntCreated", new Date());
        return new IEvent() {
        };
    }
}

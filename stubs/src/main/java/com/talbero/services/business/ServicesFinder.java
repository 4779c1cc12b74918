package com.talbero.services.business;

import com.talbero.argo.business.xps.model.Che;
import com.talbero.framework.persistence.HostStore;
import com.talbero.services.business.event.Event;
import com.talbero.services.business.rules.EventType;

import java.util.List;
import java.util.Map;

/**
 * Part of the host stand-in: the "servicesFinder" bean. The events of the stand-in's store raised
 * by the CHE against one of the related entities, of one of the given types.
 */
public class ServicesFinder implements IServicesFinder {
    @Override
    public List<Event> findEventsWithRelatedEntities(Che inChe, Map<Class, Long> inRelated, List<EventType> inTypes, boolean inP3) {
        return HostStore.list(Event.class, e -> (inChe == null || e.getFieldValue("evntChe") == inChe)
                && inRelated.values().stream().anyMatch(g -> HostStore.same(e.getFieldValue("evntAppliedTo"), g))
                && inTypes.stream().anyMatch(t -> t != null && HostStore.same(e.getFieldValue("evntEventType"), t.getId())));
    }
}

package com.talbero.services.business;

/**
 * Stand-in for the host platform's IServicesFinder: declares only what the crane module calls.
 */
public interface IServicesFinder {
    java.util.List<com.talbero.services.business.event.Event> findEventsWithRelatedEntities(com.talbero.argo.business.xps.model.Che inChe, java.util.Map<java.lang.Class, java.lang.Long> inRelated, java.util.List<com.talbero.services.business.rules.EventType> inTypes, boolean p3);
}

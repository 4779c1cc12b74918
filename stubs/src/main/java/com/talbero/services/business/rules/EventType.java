package com.talbero.services.business.rules;

/**
 * Stand-in for the host platform's EventType: declares only what the crane module calls.
 */
public class EventType {
    public static com.talbero.services.business.rules.EventType findEventType(java.lang.String p0) {
        return null;
    }
    public static java.lang.Object resolveIEventType(com.talbero.argo.business.atoms.EventEnum p0) {
        return null;
    }
}

package com.talbero.services.business.event;

/**
 * Stand-in for the host platform's Event: declares only what the crane module calls.
 */
public class Event {
}

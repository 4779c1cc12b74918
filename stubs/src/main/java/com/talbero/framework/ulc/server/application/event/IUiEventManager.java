package com.talbero.framework.ulc.server.application.event;

/**
 * Stand-in for the host platform's IUiEventManager: declares only what the crane module calls.
 */
public interface IUiEventManager {
}

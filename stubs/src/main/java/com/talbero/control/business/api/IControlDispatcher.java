package com.talbero.control.business.api;

/**
 * Stand-in for the host platform's IControlDispatcher: declares only what the crane module calls.
 */
public interface IControlDispatcher {
}

package com.talbero.control.eci.api;

/**
 * Stand-in for the host platform's EciCraneLiftMode: declares only what the crane module calls.
 */
public class EciCraneLiftMode {
    public static final com.talbero.control.eci.api.EciCraneLiftMode SINGLE = new EciCraneLiftMode();
}

package com.talbero.vessel.business.operation;

/**
 * Stand-in for the host platform's ShipStack: declares only what the crane module calls.
 */
public class ShipStack {
}

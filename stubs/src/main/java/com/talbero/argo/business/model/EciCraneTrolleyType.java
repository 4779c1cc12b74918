package com.talbero.argo.business.model;

/**
 * Stand-in for the host platform's EciCraneTrolleyType: declares only what the crane module calls.
 */
public enum EciCraneTrolleyType {
    MAIN, PORTAL;
}

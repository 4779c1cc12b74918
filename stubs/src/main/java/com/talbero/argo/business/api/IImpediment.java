package com.talbero.argo.business.api;

/**
 * Stand-in for the host platform's IImpediment: declares only what the crane module calls.
 */
public interface IImpediment {
}

package com.talbero.control.business.api;

/**
 * Stand-in for the host platform's IControlFinder: declares only what the crane module calls.
 */
public interface IControlFinder {
    com.talbero.argo.business.xps.model.WorkAssignment findWaFromEcEvents(java.lang.String inUnitReference, com.talbero.argo.business.atoms.WaMovePurposeEnum inPurpose);
}

package com.talbero.control.business.api;

/**
 * Stand-in for the host platform's IControlManager: declares only what the crane module calls.
 */
public interface IControlManager {
    com.talbero.inventory.business.moves.WorkInstruction createNextWiForUnitDischargeOnQc(com.talbero.argo.business.xps.model.WorkAssignment inWa, com.talbero.inventory.business.units.UnitYardVisit inUyv, java.lang.Object inDestination) throws com.talbero.framework.util.BizViolation;
}

package com.talbero.inventory.business.api;

/**
 * Stand-in for the host platform's IUnitLoadDischarge: declares only what the crane module calls.
 */
public interface IUnitLoadDischarge {
    void dischargeUnit(com.talbero.inventory.business.units.LoadDischargeTransactionInfo inInfo) throws com.talbero.framework.util.BizViolation;
}

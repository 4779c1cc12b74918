package com.talbero.vessel.business.schedule;

/**
 * Stand-in for the host platform's VesselStatisticsByCrane: declares only what the crane module calls.
 */
public class VesselStatisticsByCrane {
    public static com.talbero.argo.business.atoms.SparcsCraneDelayCodeEnum getSparcsCraneDelayCodeEnumFromLong(long p0) {
        return null;
    }
}

package com.talbero.vessel.business.operation;

/**
 * Stand-in for the host platform's Vessel: declares only what the crane module calls.
 */
public class Vessel {
    public static com.talbero.vessel.business.operation.Vessel findOrCreateVessel(java.lang.String p0, java.lang.String p1, java.lang.Object p2, java.lang.String p3, java.lang.Object p4, com.talbero.argo.business.reference.ScopedBizUnit p5, com.talbero.vessel.business.atoms.StowageSchemeEnum p6) {
        return null;
    }
    public java.lang.String getVesName() {
        return null;
    }
    public com.talbero.vessel.business.atoms.StowageSchemeEnum getVesStowageScheme() {
        return null;
    }
    public com.talbero.vessel.business.operation.VesselClass getVesVesselClass() {
        return null;
    }
}

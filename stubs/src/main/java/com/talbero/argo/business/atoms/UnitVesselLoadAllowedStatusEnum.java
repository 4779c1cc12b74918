package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's UnitVesselLoadAllowedStatusEnum: declares only what the crane module calls.
 */
public class UnitVesselLoadAllowedStatusEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.UnitVesselLoadAllowedStatusEnum AllOWED = new UnitVesselLoadAllowedStatusEnum("AllOWED", "atom.UnitVesselLoadAllowedStatusEnum.AllOWED.description", "atom.UnitVesselLoadAllowedStatusEnum.AllOWED.code", "", "", "");
    public static final com.talbero.argo.business.atoms.UnitVesselLoadAllowedStatusEnum WAIT = new UnitVesselLoadAllowedStatusEnum("WAIT", "atom.UnitVesselLoadAllowedStatusEnum.WAIT.description", "atom.UnitVesselLoadAllowedStatusEnum.WAIT.code", "", "", "");
    protected UnitVesselLoadAllowedStatusEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

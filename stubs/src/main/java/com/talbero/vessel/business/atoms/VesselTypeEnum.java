package com.talbero.vessel.business.atoms;

/**
 * Stand-in for the host platform's VesselTypeEnum: declares only what the crane module calls.
 */
public class VesselTypeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.vessel.business.atoms.VesselTypeEnum CELL = new VesselTypeEnum("CELL", "atom.VesselTypeEnum.CELL.description", "atom.VesselTypeEnum.CELL.code", "", "", "");
    protected VesselTypeEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

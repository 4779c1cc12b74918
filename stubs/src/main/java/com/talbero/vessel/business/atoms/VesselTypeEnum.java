package com.talbero.vessel.business.atoms;

/**
 * Stand-in for the host platform's VesselTypeEnum: declares only what the crane module calls.
 */
public class VesselTypeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.vessel.business.atoms.VesselTypeEnum CELL = new VesselTypeEnum("CELL", "atom.VesselTypeEnum.CELL.description", "atom.VesselTypeEnum.CELL.code", "", "", "");
    protected VesselTypeEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

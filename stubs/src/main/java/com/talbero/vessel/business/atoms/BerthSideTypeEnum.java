package com.talbero.vessel.business.atoms;

/**
 * Stand-in for the host platform's BerthSideTypeEnum: declares only what the crane module calls.
 */
public class BerthSideTypeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.vessel.business.atoms.BerthSideTypeEnum PORTSIDE = new BerthSideTypeEnum("PORTSIDE", "atom.BerthSideTypeEnum.PORTSIDE.description", "atom.BerthSideTypeEnum.PORTSIDE.code", "", "", "");
    public static final com.talbero.vessel.business.atoms.BerthSideTypeEnum STARBOARD = new BerthSideTypeEnum("STARBOARD", "atom.BerthSideTypeEnum.STARBOARD.description", "atom.BerthSideTypeEnum.STARBOARD.code", "", "", "");
    protected BerthSideTypeEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

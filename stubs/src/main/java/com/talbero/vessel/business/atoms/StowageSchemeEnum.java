package com.talbero.vessel.business.atoms;

/**
 * Stand-in for the host platform's StowageSchemeEnum: declares only what the crane module calls.
 */
public class StowageSchemeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.vessel.business.atoms.StowageSchemeEnum ISO = new StowageSchemeEnum("ISO", "atom.StowageSchemeEnum.ISO.description", "atom.StowageSchemeEnum.ISO.code", "", "", "");
    protected StowageSchemeEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

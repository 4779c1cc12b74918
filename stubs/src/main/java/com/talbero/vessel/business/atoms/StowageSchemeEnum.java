package com.talbero.vessel.business.atoms;

/**
 * Stand-in for the host platform's StowageSchemeEnum: declares only what the crane module calls.
 */
public class StowageSchemeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.vessel.business.atoms.StowageSchemeEnum ISO = new StowageSchemeEnum("ISO", "atom.StowageSchemeEnum.ISO.description", "atom.StowageSchemeEnum.ISO.code", "", "", "");
    protected StowageSchemeEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

package com.talbero.vessel.business.atoms;

/**
 * Stand-in for the host platform's BerthSideTypeEnum: declares only what the crane module calls.
 */
public class BerthSideTypeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.vessel.business.atoms.BerthSideTypeEnum PORTSIDE = new BerthSideTypeEnum("PORTSIDE", "atom.BerthSideTypeEnum.PORTSIDE.description", "atom.BerthSideTypeEnum.PORTSIDE.code", "", "", "");
    public static final com.talbero.vessel.business.atoms.BerthSideTypeEnum STARBOARD = new BerthSideTypeEnum("STARBOARD", "atom.BerthSideTypeEnum.STARBOARD.description", "atom.BerthSideTypeEnum.STARBOARD.code", "", "", "");
    protected BerthSideTypeEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's CraneActivityViewEnum: declares only what the crane module calls.
 */
public class CraneActivityViewEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.CraneActivityViewEnum CURRENT = new CraneActivityViewEnum("CURRENT", "atom.CraneActivityViewEnum.CURRENT.description", "atom.CraneActivityViewEnum.CURRENT.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.CraneActivityViewEnum PAST = new CraneActivityViewEnum("PAST", "atom.CraneActivityViewEnum.PAST.description", "atom.CraneActivityViewEnum.PAST.code", "", "", "");
    protected CraneActivityViewEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

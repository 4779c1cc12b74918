package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's CraneActivityViewEnum: declares only what the crane module calls.
 */
public class CraneActivityViewEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.CraneActivityViewEnum CURRENT = new CraneActivityViewEnum("CURRENT", "atom.CraneActivityViewEnum.CURRENT.description", "atom.CraneActivityViewEnum.CURRENT.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.CraneActivityViewEnum PAST = new CraneActivityViewEnum("PAST", "atom.CraneActivityViewEnum.PAST.description", "atom.CraneActivityViewEnum.PAST.code", "", "", "");
    protected CraneActivityViewEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

package com.talbero.xpscache.business.atoms;

/**
 * Stand-in for the host platform's EquipBasicLengthEnum: declares only what the crane module calls.
 */
public class EquipBasicLengthEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.xpscache.business.atoms.EquipBasicLengthEnum BASIC20 = new EquipBasicLengthEnum("BASIC20", "atom.EquipBasicLengthEnum.BASIC20.description", "atom.EquipBasicLengthEnum.BASIC20.code", "", "", "");
    public static final com.talbero.xpscache.business.atoms.EquipBasicLengthEnum BASIC40 = new EquipBasicLengthEnum("BASIC40", "atom.EquipBasicLengthEnum.BASIC40.description", "atom.EquipBasicLengthEnum.BASIC40.code", "", "", "");
    protected EquipBasicLengthEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

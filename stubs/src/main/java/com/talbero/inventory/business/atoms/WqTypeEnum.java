package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's WqTypeEnum: declares only what the crane module calls.
 */
public class WqTypeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.WqTypeEnum DISCH = new WqTypeEnum("DISCH", "atom.WqTypeEnum.DISCH.description", "atom.WqTypeEnum.DISCH.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.WqTypeEnum LOAD = new WqTypeEnum("LOAD", "atom.WqTypeEnum.LOAD.description", "atom.WqTypeEnum.LOAD.code", "", "", "");
    protected WqTypeEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
    public static WqTypeEnum getEnum(java.lang.String inName) {
        return (WqTypeEnum) getEnum(WqTypeEnum.class, inName);
    }
}

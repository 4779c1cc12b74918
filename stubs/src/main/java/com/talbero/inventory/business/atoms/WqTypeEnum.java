package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's WqTypeEnum: declares only what the crane module calls.
 */
public class WqTypeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.WqTypeEnum DISCH = new WqTypeEnum("DISCH", "atom.WqTypeEnum.DISCH.description", "atom.WqTypeEnum.DISCH.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.WqTypeEnum LOAD = new WqTypeEnum("LOAD", "atom.WqTypeEnum.LOAD.description", "atom.WqTypeEnum.LOAD.code", "", "", "");
    protected WqTypeEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
    public static WqTypeEnum getEnum(java.lang.String inName) {
        return (WqTypeEnum) getEnum(WqTypeEnum.class, inName);
    }
}

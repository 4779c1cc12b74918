package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's EqDamageSeverityEnum: declares only what the crane module calls.
 */
public class EqDamageSeverityEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.EqDamageSeverityEnum MAJOR = new EqDamageSeverityEnum("MAJOR", "atom.EqDamageSeverityEnum.MAJOR.description", "atom.EqDamageSeverityEnum.MAJOR.code", "", "", "");
    protected EqDamageSeverityEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

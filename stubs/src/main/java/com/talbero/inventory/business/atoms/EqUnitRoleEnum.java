package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's EqUnitRoleEnum: declares only what the crane module calls.
 */
public class EqUnitRoleEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.EqUnitRoleEnum CARRIAGE = new EqUnitRoleEnum("CARRIAGE", "atom.EqUnitRoleEnum.CARRIAGE.description", "atom.EqUnitRoleEnum.CARRIAGE.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.EqUnitRoleEnum PAYLOAD = new EqUnitRoleEnum("PAYLOAD", "atom.EqUnitRoleEnum.PAYLOAD.description", "atom.EqUnitRoleEnum.PAYLOAD.code", "", "", "");
    protected EqUnitRoleEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

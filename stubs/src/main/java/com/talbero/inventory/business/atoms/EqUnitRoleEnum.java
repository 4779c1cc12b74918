package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's EqUnitRoleEnum: declares only what the crane module calls.
 */
public class EqUnitRoleEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.EqUnitRoleEnum CARRIAGE = new EqUnitRoleEnum("CARRIAGE", "atom.EqUnitRoleEnum.CARRIAGE.description", "atom.EqUnitRoleEnum.CARRIAGE.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.EqUnitRoleEnum PAYLOAD = new EqUnitRoleEnum("PAYLOAD", "atom.EqUnitRoleEnum.PAYLOAD.description", "atom.EqUnitRoleEnum.PAYLOAD.code", "", "", "");
    protected EqUnitRoleEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

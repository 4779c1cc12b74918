package com.talbero.framework.business.atoms;

/**
 * Stand-in for the host platform's MassUnitEnum: declares only what the crane module calls.
 */
public class MassUnitEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.framework.business.atoms.MassUnitEnum KILOGRAMS = new MassUnitEnum("KILOGRAMS", "atom.MassUnitEnum.KILOGRAMS.description", "atom.MassUnitEnum.KILOGRAMS.code", "", "", "");
    public static final com.talbero.framework.business.atoms.MassUnitEnum TONNES = new MassUnitEnum("TONNES", "atom.MassUnitEnum.TONNES.description", "atom.MassUnitEnum.TONNES.code", "", "", "");
    protected MassUnitEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

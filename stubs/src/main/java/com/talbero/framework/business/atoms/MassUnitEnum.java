package com.talbero.framework.business.atoms;

/**
 * Stand-in for the host platform's MassUnitEnum: declares only what the crane module calls.
 */
public class MassUnitEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.framework.business.atoms.MassUnitEnum KILOGRAMS = new MassUnitEnum("KILOGRAMS", "atom.MassUnitEnum.KILOGRAMS.description", "atom.MassUnitEnum.KILOGRAMS.code", "", "", "");
    public static final com.talbero.framework.business.atoms.MassUnitEnum TONNES = new MassUnitEnum("TONNES", "atom.MassUnitEnum.TONNES.description", "atom.MassUnitEnum.TONNES.code", "", "", "");
    protected MassUnitEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

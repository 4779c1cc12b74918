/*
 * Declares the constants NOM45, NOM20 and NOM40, each handing AtomizedEnum its own name as key and
 * empty colour and icon strings.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's EquipNominalLengthEnum: declares only what the crane module calls.
 */
public class EquipNominalLengthEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.EquipNominalLengthEnum NOM45 = new EquipNominalLengthEnum("NOM45", "atom.EquipNominalLengthEnum.NOM45.description", "atom.EquipNominalLengthEnum.NOM45.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipNominalLengthEnum NOM20 = new EquipNominalLengthEnum("NOM20", "atom.EquipNominalLengthEnum.NOM20.description", "atom.EquipNominalLengthEnum.NOM20.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipNominalLengthEnum NOM40 = new EquipNominalLengthEnum("NOM40", "atom.EquipNominalLengthEnum.NOM40.description", "atom.EquipNominalLengthEnum.NOM40.code", "", "", "");
    protected EquipNominalLengthEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

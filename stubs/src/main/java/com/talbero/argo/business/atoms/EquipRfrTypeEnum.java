/*
 * Declares seven EquipRfrTypeEnum constants, each built with its field name as key, resource keys
 * of the form atom.EquipRfrTypeEnum.<key>.description and .code, and empty colour and icon
 * strings.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's EquipRfrTypeEnum: declares only what the crane module calls.
 */
public class EquipRfrTypeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.EquipRfrTypeEnum FANTAINER = new EquipRfrTypeEnum("FANTAINER", "atom.EquipRfrTypeEnum.FANTAINER.description", "atom.EquipRfrTypeEnum.FANTAINER.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipRfrTypeEnum INTEG_AIR = new EquipRfrTypeEnum("INTEG_AIR", "atom.EquipRfrTypeEnum.INTEG_AIR.description", "atom.EquipRfrTypeEnum.INTEG_AIR.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipRfrTypeEnum INTEG_AIR_SINGLE = new EquipRfrTypeEnum("INTEG_AIR_SINGLE", "atom.EquipRfrTypeEnum.INTEG_AIR_SINGLE.description", "atom.EquipRfrTypeEnum.INTEG_AIR_SINGLE.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipRfrTypeEnum INTEG_H20 = new EquipRfrTypeEnum("INTEG_H20", "atom.EquipRfrTypeEnum.INTEG_H20.description", "atom.EquipRfrTypeEnum.INTEG_H20.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipRfrTypeEnum INTEG_H20_SINGLE = new EquipRfrTypeEnum("INTEG_H20_SINGLE", "atom.EquipRfrTypeEnum.INTEG_H20_SINGLE.description", "atom.EquipRfrTypeEnum.INTEG_H20_SINGLE.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipRfrTypeEnum INTEG_UNK = new EquipRfrTypeEnum("INTEG_UNK", "atom.EquipRfrTypeEnum.INTEG_UNK.description", "atom.EquipRfrTypeEnum.INTEG_UNK.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipRfrTypeEnum PORTHOLE = new EquipRfrTypeEnum("PORTHOLE", "atom.EquipRfrTypeEnum.PORTHOLE.description", "atom.EquipRfrTypeEnum.PORTHOLE.code", "", "", "");
    protected EquipRfrTypeEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

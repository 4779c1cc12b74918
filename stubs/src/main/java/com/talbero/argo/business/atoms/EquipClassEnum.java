/*
 * Declares the single CONTAINER class atom with its resource keys.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's EquipClassEnum: declares only what the crane module calls.
 */
public class EquipClassEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.EquipClassEnum CONTAINER = new EquipClassEnum("CONTAINER", "atom.EquipClassEnum.CONTAINER.description", "atom.EquipClassEnum.CONTAINER.code", "", "", "");
    protected EquipClassEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

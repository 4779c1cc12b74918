/*
 * Declares the BASIC20 and BASIC40 atoms, each with empty colour and icon values.
 */
package com.talbero.xpscache.business.atoms;

/**
 * Stand-in for the host platform's EquipBasicLengthEnum: declares only what the crane module calls.
 */
public class EquipBasicLengthEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.xpscache.business.atoms.EquipBasicLengthEnum BASIC20 = new EquipBasicLengthEnum("BASIC20", "atom.EquipBasicLengthEnum.BASIC20.description", "atom.EquipBasicLengthEnum.BASIC20.code", "", "", "");
    public static final com.talbero.xpscache.business.atoms.EquipBasicLengthEnum BASIC40 = new EquipBasicLengthEnum("BASIC40", "atom.EquipBasicLengthEnum.BASIC40.description", "atom.EquipBasicLengthEnum.BASIC40.code", "", "", "");
    protected EquipBasicLengthEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's IconFormatEnum: declares only what the crane module calls.
 */
public class IconFormatEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.IconFormatEnum EQUIPMENT_ID = new IconFormatEnum("EQUIPMENT_ID", "atom.IconFormatEnum.EQUIPMENT_ID.description", "atom.IconFormatEnum.EQUIPMENT_ID.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.IconFormatEnum MULTI_LIFT = new IconFormatEnum("MULTI_LIFT", "atom.IconFormatEnum.MULTI_LIFT.description", "atom.IconFormatEnum.MULTI_LIFT.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.IconFormatEnum SEQUENCE = new IconFormatEnum("SEQUENCE", "atom.IconFormatEnum.SEQUENCE.description", "atom.IconFormatEnum.SEQUENCE.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.IconFormatEnum STANDARD = new IconFormatEnum("STANDARD", "atom.IconFormatEnum.STANDARD.description", "atom.IconFormatEnum.STANDARD.code", "", "", "");
    protected IconFormatEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
    public static IconFormatEnum getEnum(java.lang.String inName) {
        return (IconFormatEnum) getEnum(IconFormatEnum.class, inName);
    }
    public static java.util.List getEnumList() {
        return getEnumList(IconFormatEnum.class);
    }
}

/*
 * Declares five SectionLengthsAllowedEnum constants, ALL, ANY, NONE, ONLY_20 and ONLY_40_45, each
 * keyed by its field name with empty colour and icon strings.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's SectionLengthsAllowedEnum: declares only what the crane module calls.
 */
public class SectionLengthsAllowedEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.SectionLengthsAllowedEnum ALL = new SectionLengthsAllowedEnum("ALL", "atom.SectionLengthsAllowedEnum.ALL.description", "atom.SectionLengthsAllowedEnum.ALL.code", "", "", "");
    public static final com.talbero.argo.business.atoms.SectionLengthsAllowedEnum ANY = new SectionLengthsAllowedEnum("ANY", "atom.SectionLengthsAllowedEnum.ANY.description", "atom.SectionLengthsAllowedEnum.ANY.code", "", "", "");
    public static final com.talbero.argo.business.atoms.SectionLengthsAllowedEnum NONE = new SectionLengthsAllowedEnum("NONE", "atom.SectionLengthsAllowedEnum.NONE.description", "atom.SectionLengthsAllowedEnum.NONE.code", "", "", "");
    public static final com.talbero.argo.business.atoms.SectionLengthsAllowedEnum ONLY_20 = new SectionLengthsAllowedEnum("ONLY_20", "atom.SectionLengthsAllowedEnum.ONLY_20.description", "atom.SectionLengthsAllowedEnum.ONLY_20.code", "", "", "");
    public static final com.talbero.argo.business.atoms.SectionLengthsAllowedEnum ONLY_40_45 = new SectionLengthsAllowedEnum("ONLY_40_45", "atom.SectionLengthsAllowedEnum.ONLY_40_45.description", "atom.SectionLengthsAllowedEnum.ONLY_40_45.code", "", "", "");
    protected SectionLengthsAllowedEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

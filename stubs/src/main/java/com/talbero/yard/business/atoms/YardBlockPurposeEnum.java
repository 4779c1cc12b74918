/*
 * Declares only the APRN atom, with empty colour and icon values.
 */
package com.talbero.yard.business.atoms;

/**
 * Stand-in for the host platform's YardBlockPurposeEnum: declares only what the crane module calls.
 */
public class YardBlockPurposeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.yard.business.atoms.YardBlockPurposeEnum APRN = new YardBlockPurposeEnum("APRN", "atom.YardBlockPurposeEnum.APRN.description", "atom.YardBlockPurposeEnum.APRN.code", "", "", "");
    protected YardBlockPurposeEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

package com.talbero.framework.business.atoms;

/**
 * Stand-in for the host platform's ExtensionLanguageEnum: declares only what the crane module calls.
 */
public class ExtensionLanguageEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.framework.business.atoms.ExtensionLanguageEnum GROOVY = new ExtensionLanguageEnum("GROOVY", "atom.ExtensionLanguageEnum.GROOVY.description", "atom.ExtensionLanguageEnum.GROOVY.code", "", "", "");
    protected ExtensionLanguageEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

package com.talbero.framework.business.atoms;

/**
 * Stand-in for the host platform's ExtensionLanguageEnum: declares only what the crane module calls.
 */
public class ExtensionLanguageEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.framework.business.atoms.ExtensionLanguageEnum GROOVY = new ExtensionLanguageEnum("GROOVY", "atom.ExtensionLanguageEnum.GROOVY.description", "atom.ExtensionLanguageEnum.GROOVY.code", "", "", "");
    protected ExtensionLanguageEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

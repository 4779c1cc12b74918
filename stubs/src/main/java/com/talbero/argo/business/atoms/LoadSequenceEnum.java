/*
 * Declares the LoadSequenceEnum constants STACK and UNKNOWN, each keyed by its field name.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's LoadSequenceEnum: declares only what the crane module calls.
 */
public class LoadSequenceEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.LoadSequenceEnum STACK = new LoadSequenceEnum("STACK", "atom.LoadSequenceEnum.STACK.description", "atom.LoadSequenceEnum.STACK.code", "", "", "");
    public static final com.talbero.argo.business.atoms.LoadSequenceEnum UNKNOWN = new LoadSequenceEnum("UNKNOWN", "atom.LoadSequenceEnum.UNKNOWN.description", "atom.LoadSequenceEnum.UNKNOWN.code", "", "", "");
    protected LoadSequenceEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

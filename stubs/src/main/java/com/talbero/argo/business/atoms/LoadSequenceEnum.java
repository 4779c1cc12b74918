package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's LoadSequenceEnum: declares only what the crane module calls.
 */
public class LoadSequenceEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.LoadSequenceEnum STACK = new LoadSequenceEnum("STACK", "atom.LoadSequenceEnum.STACK.description", "atom.LoadSequenceEnum.STACK.code", "", "", "");
    public static final com.talbero.argo.business.atoms.LoadSequenceEnum UNKNOWN = new LoadSequenceEnum("UNKNOWN", "atom.LoadSequenceEnum.UNKNOWN.description", "atom.LoadSequenceEnum.UNKNOWN.code", "", "", "");
    protected LoadSequenceEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

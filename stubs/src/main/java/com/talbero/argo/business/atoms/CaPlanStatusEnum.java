package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's CaPlanStatusEnum: declares only what the crane module calls.
 */
public class CaPlanStatusEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.CaPlanStatusEnum CLERK_STARTED = new CaPlanStatusEnum("CLERK_STARTED", "atom.CaPlanStatusEnum.CLERK_STARTED.description", "atom.CaPlanStatusEnum.CLERK_STARTED.code", "", "", "");
    public static final com.talbero.argo.business.atoms.CaPlanStatusEnum CLERK_STOPPED = new CaPlanStatusEnum("CLERK_STOPPED", "atom.CaPlanStatusEnum.CLERK_STOPPED.description", "atom.CaPlanStatusEnum.CLERK_STOPPED.code", "", "", "");
    protected CaPlanStatusEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

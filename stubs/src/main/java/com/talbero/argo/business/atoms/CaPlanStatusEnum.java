/*
 * Declares two plan status atoms, CLERK_STARTED and CLERK_STOPPED, each with its own description
 * and code keys.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's CaPlanStatusEnum: declares only what the crane module calls.
 */
public class CaPlanStatusEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.CaPlanStatusEnum CLERK_STARTED = new CaPlanStatusEnum("CLERK_STARTED", "atom.CaPlanStatusEnum.CLERK_STARTED.description", "atom.CaPlanStatusEnum.CLERK_STARTED.code", "", "", "");
    public static final com.talbero.argo.business.atoms.CaPlanStatusEnum CLERK_STOPPED = new CaPlanStatusEnum("CLERK_STOPPED", "atom.CaPlanStatusEnum.CLERK_STOPPED.description", "atom.CaPlanStatusEnum.CLERK_STOPPED.code", "", "", "");
    protected CaPlanStatusEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

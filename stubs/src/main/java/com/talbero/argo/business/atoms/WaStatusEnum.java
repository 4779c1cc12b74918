/*
 * Declares five WaStatusEnum constants, ABORTED, ACCEPTED, COMPLETED, REJECTED and UNKNOWN, each
 * keyed by its field name.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's WaStatusEnum: declares only what the crane module calls.
 */
public class WaStatusEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.WaStatusEnum ABORTED = new WaStatusEnum("ABORTED", "atom.WaStatusEnum.ABORTED.description", "atom.WaStatusEnum.ABORTED.code", "", "", "");
    public static final com.talbero.argo.business.atoms.WaStatusEnum ACCEPTED = new WaStatusEnum("ACCEPTED", "atom.WaStatusEnum.ACCEPTED.description", "atom.WaStatusEnum.ACCEPTED.code", "", "", "");
    public static final com.talbero.argo.business.atoms.WaStatusEnum COMPLETED = new WaStatusEnum("COMPLETED", "atom.WaStatusEnum.COMPLETED.description", "atom.WaStatusEnum.COMPLETED.code", "", "", "");
    public static final com.talbero.argo.business.atoms.WaStatusEnum REJECTED = new WaStatusEnum("REJECTED", "atom.WaStatusEnum.REJECTED.description", "atom.WaStatusEnum.REJECTED.code", "", "", "");
    public static final com.talbero.argo.business.atoms.WaStatusEnum UNKNOWN = new WaStatusEnum("UNKNOWN", "atom.WaStatusEnum.UNKNOWN.description", "atom.WaStatusEnum.UNKNOWN.code", "", "", "");
    protected WaStatusEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

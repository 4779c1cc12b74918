/*
 * Declares four job step state atoms, ATROWTOCOLLECTCNTR, ATSHIPTOCOLLECTCNTR, TOROWTOCOLLECTCNTR
 * and TOSHIPTOCOLLECTCNTR, with resource keys built from each name.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's CheJobStepStateEnum: declares only what the crane module calls.
 */
public class CheJobStepStateEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.CheJobStepStateEnum ATROWTOCOLLECTCNTR = new CheJobStepStateEnum("ATROWTOCOLLECTCNTR", "atom.CheJobStepStateEnum.ATROWTOCOLLECTCNTR.description", "atom.CheJobStepStateEnum.ATROWTOCOLLECTCNTR.code", "", "", "");
    public static final com.talbero.argo.business.atoms.CheJobStepStateEnum ATSHIPTOCOLLECTCNTR = new CheJobStepStateEnum("ATSHIPTOCOLLECTCNTR", "atom.CheJobStepStateEnum.ATSHIPTOCOLLECTCNTR.description", "atom.CheJobStepStateEnum.ATSHIPTOCOLLECTCNTR.code", "", "", "");
    public static final com.talbero.argo.business.atoms.CheJobStepStateEnum TOROWTOCOLLECTCNTR = new CheJobStepStateEnum("TOROWTOCOLLECTCNTR", "atom.CheJobStepStateEnum.TOROWTOCOLLECTCNTR.description", "atom.CheJobStepStateEnum.TOROWTOCOLLECTCNTR.code", "", "", "");
    public static final com.talbero.argo.business.atoms.CheJobStepStateEnum TOSHIPTOCOLLECTCNTR = new CheJobStepStateEnum("TOSHIPTOCOLLECTCNTR", "atom.CheJobStepStateEnum.TOSHIPTOCOLLECTCNTR.description", "atom.CheJobStepStateEnum.TOSHIPTOCOLLECTCNTR.code", "", "", "");
    protected CheJobStepStateEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

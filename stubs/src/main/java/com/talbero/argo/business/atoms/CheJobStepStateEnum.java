package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's CheJobStepStateEnum: declares only what the crane module calls.
 */
public class CheJobStepStateEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.CheJobStepStateEnum ATROWTOCOLLECTCNTR = new CheJobStepStateEnum("ATROWTOCOLLECTCNTR", "atom.CheJobStepStateEnum.ATROWTOCOLLECTCNTR.description", "atom.CheJobStepStateEnum.ATROWTOCOLLECTCNTR.code", "", "", "");
    public static final com.talbero.argo.business.atoms.CheJobStepStateEnum ATSHIPTOCOLLECTCNTR = new CheJobStepStateEnum("ATSHIPTOCOLLECTCNTR", "atom.CheJobStepStateEnum.ATSHIPTOCOLLECTCNTR.description", "atom.CheJobStepStateEnum.ATSHIPTOCOLLECTCNTR.code", "", "", "");
    public static final com.talbero.argo.business.atoms.CheJobStepStateEnum TOROWTOCOLLECTCNTR = new CheJobStepStateEnum("TOROWTOCOLLECTCNTR", "atom.CheJobStepStateEnum.TOROWTOCOLLECTCNTR.description", "atom.CheJobStepStateEnum.TOROWTOCOLLECTCNTR.code", "", "", "");
    public static final com.talbero.argo.business.atoms.CheJobStepStateEnum TOSHIPTOCOLLECTCNTR = new CheJobStepStateEnum("TOSHIPTOCOLLECTCNTR", "atom.CheJobStepStateEnum.TOSHIPTOCOLLECTCNTR.description", "atom.CheJobStepStateEnum.TOSHIPTOCOLLECTCNTR.code", "", "", "");
    protected CheJobStepStateEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

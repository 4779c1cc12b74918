package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's WaMovePurposeEnum: declares only what the crane module calls.
 */
public class WaMovePurposeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.WaMovePurposeEnum QC_MOVE = new WaMovePurposeEnum("QC_MOVE", "atom.WaMovePurposeEnum.QC_MOVE.description", "atom.WaMovePurposeEnum.QC_MOVE.code", "", "", "");
    protected WaMovePurposeEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

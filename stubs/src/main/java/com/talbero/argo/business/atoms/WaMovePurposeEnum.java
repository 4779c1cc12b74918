/*
 * Declares the single WaMovePurposeEnum constant QC_MOVE, keyed by that name.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's WaMovePurposeEnum: declares only what the crane module calls.
 */
public class WaMovePurposeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.WaMovePurposeEnum QC_MOVE = new WaMovePurposeEnum("QC_MOVE", "atom.WaMovePurposeEnum.QC_MOVE.description", "atom.WaMovePurposeEnum.QC_MOVE.code", "", "", "");
    protected WaMovePurposeEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

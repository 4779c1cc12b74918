/*
 * Declares the WiMoveKindEnum constants Other, ShiftOnBoard, VeslDisch and VeslLoad, each keyed by
 * its field name in that same mixed case.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's WiMoveKindEnum: declares only what the crane module calls.
 */
public class WiMoveKindEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.WiMoveKindEnum Other = new WiMoveKindEnum("Other", "atom.WiMoveKindEnum.Other.description", "atom.WiMoveKindEnum.Other.code", "", "", "");
    public static final com.talbero.argo.business.atoms.WiMoveKindEnum ShiftOnBoard = new WiMoveKindEnum("ShiftOnBoard", "atom.WiMoveKindEnum.ShiftOnBoard.description", "atom.WiMoveKindEnum.ShiftOnBoard.code", "", "", "");
    public static final com.talbero.argo.business.atoms.WiMoveKindEnum VeslDisch = new WiMoveKindEnum("VeslDisch", "atom.WiMoveKindEnum.VeslDisch.description", "atom.WiMoveKindEnum.VeslDisch.code", "", "", "");
    public static final com.talbero.argo.business.atoms.WiMoveKindEnum VeslLoad = new WiMoveKindEnum("VeslLoad", "atom.WiMoveKindEnum.VeslLoad.description", "atom.WiMoveKindEnum.VeslLoad.code", "", "", "");
    protected WiMoveKindEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

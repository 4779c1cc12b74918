/*
 * Declares eight WiMoveStageEnum constants, CARRY_READY, CARRY_UNDERWAY, COMPLETE, FETCH_UNDERWAY,
 * NONE, PLANNED, PUT_COMPLETE and PUT_UNDERWAY, each keyed by its field name with empty colour and
 * icon strings.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's WiMoveStageEnum: declares only what the crane module calls.
 */
public class WiMoveStageEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.WiMoveStageEnum CARRY_READY = new WiMoveStageEnum("CARRY_READY", "atom.WiMoveStageEnum.CARRY_READY.description", "atom.WiMoveStageEnum.CARRY_READY.code", "", "", "");
    public static final com.talbero.argo.business.atoms.WiMoveStageEnum CARRY_UNDERWAY = new WiMoveStageEnum("CARRY_UNDERWAY", "atom.WiMoveStageEnum.CARRY_UNDERWAY.description", "atom.WiMoveStageEnum.CARRY_UNDERWAY.code", "", "", "");
    public static final com.talbero.argo.business.atoms.WiMoveStageEnum COMPLETE = new WiMoveStageEnum("COMPLETE", "atom.WiMoveStageEnum.COMPLETE.description", "atom.WiMoveStageEnum.COMPLETE.code", "", "", "");
    public static final com.talbero.argo.business.atoms.WiMoveStageEnum FETCH_UNDERWAY = new WiMoveStageEnum("FETCH_UNDERWAY", "atom.WiMoveStageEnum.FETCH_UNDERWAY.description", "atom.WiMoveStageEnum.FETCH_UNDERWAY.code", "", "", "");
    public static final com.talbero.argo.business.atoms.WiMoveStageEnum NONE = new WiMoveStageEnum("NONE", "atom.WiMoveStageEnum.NONE.description", "atom.WiMoveStageEnum.NONE.code", "", "", "");
    public static final com.talbero.argo.business.atoms.WiMoveStageEnum PLANNED = new WiMoveStageEnum("PLANNED", "atom.WiMoveStageEnum.PLANNED.description", "atom.WiMoveStageEnum.PLANNED.code", "", "", "");
    public static final com.talbero.argo.business.atoms.WiMoveStageEnum PUT_COMPLETE = new WiMoveStageEnum("PUT_COMPLETE", "atom.WiMoveStageEnum.PUT_COMPLETE.description", "atom.WiMoveStageEnum.PUT_COMPLETE.code", "", "", "");
    public static final com.talbero.argo.business.atoms.WiMoveStageEnum PUT_UNDERWAY = new WiMoveStageEnum("PUT_UNDERWAY", "atom.WiMoveStageEnum.PUT_UNDERWAY.description", "atom.WiMoveStageEnum.PUT_UNDERWAY.code", "", "", "");
    protected WiMoveStageEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

/*
 * Declares seventeen EventEnum constants, sixteen CHE_ERROR ones and UNIT_DISCH, each built with
 * its field name as key, resource keys of the form atom.EventEnum.<key>.description and .code, and
 * empty colour and icon strings. In this stub getId gives null for every constant, so ids cannot
 * tell these events apart.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's EventEnum: declares only what the crane module calls.
 */
public class EventEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.EventEnum CHE_ERROR_CONTAINER_NOT_IDENTIFIED_IN_TIME = new EventEnum("CHE_ERROR_CONTAINER_NOT_IDENTIFIED_IN_TIME", "atom.EventEnum.CHE_ERROR_CONTAINER_NOT_IDENTIFIED_IN_TIME.description", "atom.EventEnum.CHE_ERROR_CONTAINER_NOT_IDENTIFIED_IN_TIME.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EventEnum CHE_ERROR_DOOR_DIRECTION_MISMATCH = new EventEnum("CHE_ERROR_DOOR_DIRECTION_MISMATCH", "atom.EventEnum.CHE_ERROR_DOOR_DIRECTION_MISMATCH.description", "atom.EventEnum.CHE_ERROR_DOOR_DIRECTION_MISMATCH.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EventEnum CHE_ERROR_DURING_UNIT_CAPTURE = new EventEnum("CHE_ERROR_DURING_UNIT_CAPTURE", "atom.EventEnum.CHE_ERROR_DURING_UNIT_CAPTURE.description", "atom.EventEnum.CHE_ERROR_DURING_UNIT_CAPTURE.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EventEnum CHE_ERROR_ID_DIFF_FROM_KNOWN = new EventEnum("CHE_ERROR_ID_DIFF_FROM_KNOWN", "atom.EventEnum.CHE_ERROR_ID_DIFF_FROM_KNOWN.description", "atom.EventEnum.CHE_ERROR_ID_DIFF_FROM_KNOWN.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EventEnum CHE_ERROR_POS_MISMATCH_TO_PLAN_DIFF_STOW_FACTOR = new EventEnum("CHE_ERROR_POS_MISMATCH_TO_PLAN_DIFF_STOW_FACTOR", "atom.EventEnum.CHE_ERROR_POS_MISMATCH_TO_PLAN_DIFF_STOW_FACTOR.description", "atom.EventEnum.CHE_ERROR_POS_MISMATCH_TO_PLAN_DIFF_STOW_FACTOR.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EventEnum CHE_ERROR_POS_MISMATCH_TO_PLAN_SAME_STOW_FACTOR = new EventEnum("CHE_ERROR_POS_MISMATCH_TO_PLAN_SAME_STOW_FACTOR", "atom.EventEnum.CHE_ERROR_POS_MISMATCH_TO_PLAN_SAME_STOW_FACTOR.description", "atom.EventEnum.CHE_ERROR_POS_MISMATCH_TO_PLAN_SAME_STOW_FACTOR.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EventEnum CHE_ERROR_POS_MISMATCH_TO_PLAN_UNKNOWN_STOW_FACTOR = new EventEnum("CHE_ERROR_POS_MISMATCH_TO_PLAN_UNKNOWN_STOW_FACTOR", "atom.EventEnum.CHE_ERROR_POS_MISMATCH_TO_PLAN_UNKNOWN_STOW_FACTOR.description", "atom.EventEnum.CHE_ERROR_POS_MISMATCH_TO_PLAN_UNKNOWN_STOW_FACTOR.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EventEnum CHE_ERROR_REPORTED_STOW_POSITION_INCOMPLETE = new EventEnum("CHE_ERROR_REPORTED_STOW_POSITION_INCOMPLETE", "atom.EventEnum.CHE_ERROR_REPORTED_STOW_POSITION_INCOMPLETE.description", "atom.EventEnum.CHE_ERROR_REPORTED_STOW_POSITION_INCOMPLETE.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EventEnum CHE_ERROR_REPORTED_STOW_POSITION_INVALID = new EventEnum("CHE_ERROR_REPORTED_STOW_POSITION_INVALID", "atom.EventEnum.CHE_ERROR_REPORTED_STOW_POSITION_INVALID.description", "atom.EventEnum.CHE_ERROR_REPORTED_STOW_POSITION_INVALID.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EventEnum CHE_ERROR_TANK_RAIL_INSPECTION_REQUIRED = new EventEnum("CHE_ERROR_TANK_RAIL_INSPECTION_REQUIRED", "atom.EventEnum.CHE_ERROR_TANK_RAIL_INSPECTION_REQUIRED.description", "atom.EventEnum.CHE_ERROR_TANK_RAIL_INSPECTION_REQUIRED.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EventEnum CHE_ERROR_UNIT_DAMAGED = new EventEnum("CHE_ERROR_UNIT_DAMAGED", "atom.EventEnum.CHE_ERROR_UNIT_DAMAGED.description", "atom.EventEnum.CHE_ERROR_UNIT_DAMAGED.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EventEnum CHE_ERROR_UNIT_HAS_HOLDS = new EventEnum("CHE_ERROR_UNIT_HAS_HOLDS", "atom.EventEnum.CHE_ERROR_UNIT_HAS_HOLDS.description", "atom.EventEnum.CHE_ERROR_UNIT_HAS_HOLDS.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EventEnum CHE_ERROR_UNIT_HEAVY_FOR_CHE = new EventEnum("CHE_ERROR_UNIT_HEAVY_FOR_CHE", "atom.EventEnum.CHE_ERROR_UNIT_HEAVY_FOR_CHE.description", "atom.EventEnum.CHE_ERROR_UNIT_HEAVY_FOR_CHE.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EventEnum CHE_ERROR_UNIT_NOT_IN_LOAD_DISCH_LIST = new EventEnum("CHE_ERROR_UNIT_NOT_IN_LOAD_DISCH_LIST", "atom.EventEnum.CHE_ERROR_UNIT_NOT_IN_LOAD_DISCH_LIST.description", "atom.EventEnum.CHE_ERROR_UNIT_NOT_IN_LOAD_DISCH_LIST.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EventEnum CHE_ERROR_UNIT_NOT_NEXT_IN_SEQUENCE = new EventEnum("CHE_ERROR_UNIT_NOT_NEXT_IN_SEQUENCE", "atom.EventEnum.CHE_ERROR_UNIT_NOT_NEXT_IN_SEQUENCE.description", "atom.EventEnum.CHE_ERROR_UNIT_NOT_NEXT_IN_SEQUENCE.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EventEnum CHE_ERROR_UNIT_WRONG_POS_ON_PLATFORM_SPREADER = new EventEnum("CHE_ERROR_UNIT_WRONG_POS_ON_PLATFORM_SPREADER", "atom.EventEnum.CHE_ERROR_UNIT_WRONG_POS_ON_PLATFORM_SPREADER.description", "atom.EventEnum.CHE_ERROR_UNIT_WRONG_POS_ON_PLATFORM_SPREADER.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EventEnum UNIT_DISCH = new EventEnum("UNIT_DISCH", "atom.EventEnum.UNIT_DISCH.description", "atom.EventEnum.UNIT_DISCH.code", "", "", "");
    protected EventEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
    public java.lang.Object getId() {
        return null;
    }
}

/*
 * Holds identifiers for work instruction and work queue fields, each made once at class load by
 * passing its name string to MetafieldIdFactory.valueOf.
 */
package com.talbero.inventory;

/**
 * Stand-in for the host platform's MovesField: declares only what the crane module calls.
 */
public class MovesField {
    public static final com.talbero.framework.metafields.MetafieldId WI_CARRIER_LOC_ID = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiCarrierLocId");
    public static final com.talbero.framework.metafields.MetafieldId WI_CARRIER_LOC_TYPE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiCarrierLocType");
    public static final com.talbero.framework.metafields.MetafieldId WI_EC_STATE_DISPATCH = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiEcStateDispatch");
    public static final com.talbero.framework.metafields.MetafieldId WI_EC_STATE_ITV_DISPATCH = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiEcStateItvDispatch");
    public static final com.talbero.framework.metafields.MetafieldId WI_ESTIMATED_MOVE_TIME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiEstimatedMoveTime");
    public static final com.talbero.framework.metafields.MetafieldId WI_GKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiGkey");
    public static final com.talbero.framework.metafields.MetafieldId WI_IS_CONFIRMED = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiIsConfirmed");
    public static final com.talbero.framework.metafields.MetafieldId WI_IS_LOCKED = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiIsLocked");
    public static final com.talbero.framework.metafields.MetafieldId WI_IS_TANDEM_WITH_NEXT = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiIsTandemWithNext");
    public static final com.talbero.framework.metafields.MetafieldId WI_IS_TANDEM_WITH_PREVIOUS = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiIsTandemWithPrevious");
    public static final com.talbero.framework.metafields.MetafieldId WI_ITV_ID = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiItvId");
    public static final com.talbero.framework.metafields.MetafieldId WI_ITV_WORK_ASSIGNMENT = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiItvWorkAssignment");
    public static final com.talbero.framework.metafields.MetafieldId WI_MOVE_KIND = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiMoveKind");
    public static final com.talbero.framework.metafields.MetafieldId WI_MOVE_NUMBER = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiMoveNumber");
    public static final com.talbero.framework.metafields.MetafieldId WI_MOVE_STAGE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiMoveStage");
    public static final com.talbero.framework.metafields.MetafieldId WI_PKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiPkey");
    public static final com.talbero.framework.metafields.MetafieldId WI_POSITION = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiPosition");
    public static final com.talbero.framework.metafields.MetafieldId WI_SEQUENCE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiSequence");
    public static final com.talbero.framework.metafields.MetafieldId WI_SERVICE_ORDER = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiServiceOrder");
    public static final com.talbero.framework.metafields.MetafieldId WI_SUSPEND_STATE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiSuspendState");
    public static final com.talbero.framework.metafields.MetafieldId WI_TWIN_WITH = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiTwinWith");
    public static final com.talbero.framework.metafields.MetafieldId WI_WQ_PKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiWqPkey");
    public static final com.talbero.framework.metafields.MetafieldId WQ_CYCLE_COMPANION_PKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wqCycleCompanionPkey");
    public static final com.talbero.framework.metafields.MetafieldId WQ_DECK = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wqDeck");
    public static final com.talbero.framework.metafields.MetafieldId WQ_DOUBLE_CYCLE_FROM_SEQUENCE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wqDoubleCycleFromSequence");
    public static final com.talbero.framework.metafields.MetafieldId WQ_DOUBLE_CYCLE_TO_SEQUENCE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wqDoubleCycleToSequence");
    public static final com.talbero.framework.metafields.MetafieldId WQ_FIRST_RELATED_SHIFT_PKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wqFirstRelatedShiftPkey");
    public static final com.talbero.framework.metafields.MetafieldId WQ_IS_BLUE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wqIsBlue");
    public static final com.talbero.framework.metafields.MetafieldId WQ_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wqName");
    public static final com.talbero.framework.metafields.MetafieldId WQ_NOTE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wqNote");
    public static final com.talbero.framework.metafields.MetafieldId WQ_ORDER = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wqOrder");
    public static final com.talbero.framework.metafields.MetafieldId WQ_PKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wqPkey");
    public static final com.talbero.framework.metafields.MetafieldId WQ_POS_LOC_ID = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wqPosLocId");
    public static final com.talbero.framework.metafields.MetafieldId WQ_POS_LOC_TYPE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wqPosLocType");
    public static final com.talbero.framework.metafields.MetafieldId WQ_POW = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wqPow");
    public static final com.talbero.framework.metafields.MetafieldId WQ_ROW = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wqRow");
    public static final com.talbero.framework.metafields.MetafieldId WQ_TYPE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wqType");
}

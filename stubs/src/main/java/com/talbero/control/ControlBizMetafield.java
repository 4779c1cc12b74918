package com.talbero.control;

/**
 * Stand-in for the host platform's ControlBizMetafield: declares only what the crane module calls.
 */
public class ControlBizMetafield {
    public static final com.talbero.framework.metafields.MetafieldId CRANE_POS_CARRY_POSITION = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("cranePosCarryPosition");
    public static final com.talbero.framework.metafields.MetafieldId CRANE_POS_CHE_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("cranePosCheName");
    public static final com.talbero.framework.metafields.MetafieldId CRANE_POS_MOVE_KIND = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("cranePosMoveKind");
    public static final com.talbero.framework.metafields.MetafieldId CRANE_POS_UNIT_EQUIPMENT_LENGTH = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("cranePosUnitEquipmentLength");
    public static final com.talbero.framework.metafields.MetafieldId CRANE_POS_UNIT_ID = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("cranePosUnitId");
    public static final com.talbero.framework.metafields.MetafieldId CRANE_POS_UNIT_REFERENCE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("cranePosUnitReference");
}

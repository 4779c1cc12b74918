/*
 * Turns thirty-five field-name strings into MetafieldId constants through
 * MetafieldIdFactory.valueOf, so other code can name a business-layer field by a typed constant
 * instead of retyping its string. Apart from the constants, the class's only member is its private
 * constructor; it has no methods and no other state. All constants are built together, in
 * declaration order, the first time the class is initialized, which happens on the first read of
 * any one of them. None is a compile-time constant, so callers read each value from this class at
 * run time rather than inlining it.
 */
package com.talbero.crane;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;

/**
 * Field ids the crane app adds to value objects, forms and tables of the business layer.
 * <p>
 * Each id is the constant's name in lower camel case; a double underscore in the name marks a step of
 * a field path and becomes a dot. The factory interns the ids, so the same string always gives the
 * same instance.
 */
public final class CraneBizMetafield {

    /**
     * Holds only constants, so instances are never created.
     */
    private CraneBizMetafield() {
    }

    /**
     * If any factory call in this block throws, class initialization fails. After that, every
     * later read of any constant here fails too, not just the one whose string caused it.
     */
    public static final MetafieldId ACTIVITY_DESCRIPTION_LOV = MetafieldIdFactory.valueOf("activityDescriptionLov");
    public static final MetafieldId CRANE_ACTIVITY_DEPEND_ON = MetafieldIdFactory.valueOf("craneActivityDependOn");
    public static final MetafieldId CRANE_ACTIVITY_DURATION = MetafieldIdFactory.valueOf("craneActivityDuration");
    public static final MetafieldId CRANE_ACTIVITY_END_DATE_TIME = MetafieldIdFactory.valueOf("craneActivityEndDateTime");
    public static final MetafieldId CRANE_ACTIVITY_PLAN_STATUS = MetafieldIdFactory.valueOf("craneActivityPlanStatus");
    public static final MetafieldId CRANE_ACTIVITY_START_DATE_TIME = MetafieldIdFactory.valueOf("craneActivityStartDateTime");
    public static final MetafieldId CRANE_CHASSIS_ID = MetafieldIdFactory.valueOf("craneChassisId");
    public static final MetafieldId CRANE_CHE_TABLE_CELL_BUTTON = MetafieldIdFactory.valueOf("craneCheTableCellButton");
    /**
     * The trailing digit is kept as written, so this string is craneCheUnitId2. It is a different
     * id from CRANE_UNIT_ID2, whose string has no Che step.
     */
    public static final MetafieldId CRANE_CHE_UNIT_ID2 = MetafieldIdFactory.valueOf("craneCheUnitId2");
    public static final MetafieldId CRANE_CHOOSER = MetafieldIdFactory.valueOf("craneChooser");
    public static final MetafieldId CRANE_LANE = MetafieldIdFactory.valueOf("craneLane");
    public static final MetafieldId CRANE_MODE_CHOOSER = MetafieldIdFactory.valueOf("craneModeChooser");
    public static final MetafieldId CRANE_OPERATION_TYPE_CHOOSER = MetafieldIdFactory.valueOf("craneOperationTypeChooser");
    public static final MetafieldId CRANE_SLOT_ID = MetafieldIdFactory.valueOf("craneSlotId");
    public static final MetafieldId CRANE_TIER = MetafieldIdFactory.valueOf("craneTier");
    public static final MetafieldId CRANE_UNIT_CHASSIS_CURRENT_POSITION = MetafieldIdFactory.valueOf("craneUnitChassisCurrentPosition");
    public static final MetafieldId CRANE_UNIT_CURRENT_POSITION = MetafieldIdFactory.valueOf("craneUnitCurrentPosition");
    /**
     * CRANE_UNIT_ID1 to CRANE_UNIT_ID4 are four separate ids that differ only in the final digit.
     * A fifth would need its own constant, because nothing here builds the series in a loop.
     */
    public static final MetafieldId CRANE_UNIT_ID1 = MetafieldIdFactory.valueOf("craneUnitId1");
    public static final MetafieldId CRANE_UNIT_ID2 = MetafieldIdFactory.valueOf("craneUnitId2");
    public static final MetafieldId CRANE_UNIT_ID3 = MetafieldIdFactory.valueOf("craneUnitId3");
    public static final MetafieldId CRANE_UNIT_ID4 = MetafieldIdFactory.valueOf("craneUnitId4");
    public static final MetafieldId CRANE_UNIT_IDENTIFY_POSITION_REFERENCE = MetafieldIdFactory.valueOf("craneUnitIdentifyPositionReference");
    public static final MetafieldId CRANE_UNIT_POSITION_UPDATE_TYPE = MetafieldIdFactory.valueOf("craneUnitPositionUpdateType");
    public static final MetafieldId CRANE_UNIT_QUERY = MetafieldIdFactory.valueOf("craneUnitQuery");
    public static final MetafieldId IS_ORPHAN = MetafieldIdFactory.valueOf("isOrphan");
    public static final MetafieldId TIER_LABEL = MetafieldIdFactory.valueOf("tierLabel");
    public static final MetafieldId TIME_OF_ACTIVITY_CHOOSER = MetafieldIdFactory.valueOf("timeOfActivityChooser");
    public static final MetafieldId VESSEL_CHOOSER = MetafieldIdFactory.valueOf("vesselChooser");
    public static final MetafieldId WI_CARRY_CHE_JOB_STEP_STATE_ENUM = MetafieldIdFactory.valueOf("wiCarryCheJobStepStateEnum");
    public static final MetafieldId WI_CARRY_CHE_LAST_KNOWN_LOC_POS_NAME = MetafieldIdFactory.valueOf("wiCarryCheLastKnownLocPosName");
    public static final MetafieldId WI_CARRY_CHE_LAST_TIME = MetafieldIdFactory.valueOf("wiCarryCheLastTime");
    public static final MetafieldId WI_CARRY_CHE_NAME = MetafieldIdFactory.valueOf("wiCarryCheName");
    public static final MetafieldId WI_CARRY_CHE_STATUS_ENUM = MetafieldIdFactory.valueOf("wiCarryCheStatusEnum");
    /**
     * This is the only path id in the class. The double underscores become dots, so the string has
     * four steps: wiUyv, uyvUfv, ufvUnit and unitId. Every other id here is a single step.
     */
    public static final MetafieldId WI_UYV__UYV_UFV__UFV_UNIT__UNIT_ID = MetafieldIdFactory.valueOf("wiUyv.uyvUfv.ufvUnit.unitId");
    public static final MetafieldId WI_WARNING = MetafieldIdFactory.valueOf("wiWarning");
}

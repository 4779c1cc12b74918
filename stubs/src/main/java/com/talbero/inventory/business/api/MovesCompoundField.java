/*
 * Holds identifiers for compound work instruction and shift fields, each made once at class load
 * by passing its name string to MetafieldIdFactory.valueOf.
 */
package com.talbero.inventory.business.api;

/**
 * Stand-in for the host platform's MovesCompoundField: declares only what the crane module calls.
 */
public class MovesCompoundField {
    public static final com.talbero.framework.metafields.MetafieldId WI_CHE_JOB_STEP_STATE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiCheJobStepState");
    public static final com.talbero.framework.metafields.MetafieldId WI_CHE_KIND = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiCheKind");
    public static final com.talbero.framework.metafields.MetafieldId WI_CHE_LAST_KNOWN_LOC_POS_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiCheLastKnownLocPosName");
    public static final com.talbero.framework.metafields.MetafieldId WI_CHE_LAST_TIME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiCheLastTime");
    public static final com.talbero.framework.metafields.MetafieldId WI_CHE_SHORT_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiCheShortName");
    public static final com.talbero.framework.metafields.MetafieldId WI_CHE_STATUS_ENUM = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiCheStatusEnum");
    public static final com.talbero.framework.metafields.MetafieldId WI_CHE_WA_CHE_JOB_STEP_STATE_ENUM = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiCheWaCheJobStepStateEnum");
    public static final com.talbero.framework.metafields.MetafieldId WI_CHE_WA_CHE_KIND = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiCheWaCheKind");
    public static final com.talbero.framework.metafields.MetafieldId WI_CHE_WA_CHE_LAST_KNOWN_LOC_POS_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiCheWaCheLastKnownLocPosName");
    public static final com.talbero.framework.metafields.MetafieldId WI_CHE_WA_CHE_LAST_TIME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiCheWaCheLastTime");
    public static final com.talbero.framework.metafields.MetafieldId WI_CHE_WA_CHE_SHORT_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiCheWaCheShortName");
    public static final com.talbero.framework.metafields.MetafieldId WI_CHE_WA_CHE_STATUS_ENUM = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiCheWaCheStatusEnum");
    public static final com.talbero.framework.metafields.MetafieldId WI_ITV_JOB_STEP_STATE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiItvJobStepState");
    public static final com.talbero.framework.metafields.MetafieldId WI_ITV_KIND = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiItvKind");
    public static final com.talbero.framework.metafields.MetafieldId WI_ITV_LAST_KNOWN_POS_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiItvLastKnownPosName");
    public static final com.talbero.framework.metafields.MetafieldId WI_ITV_LAST_TIME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiItvLastTime");
    public static final com.talbero.framework.metafields.MetafieldId WI_ITV_SHORT_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiItvShortName");
    public static final com.talbero.framework.metafields.MetafieldId WI_ITV_STATUS_ENUM = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiItvStatusEnum");
    public static final com.talbero.framework.metafields.MetafieldId WI_ITV_WA_CHE_JOB_STEP_STATE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiItvWaCheJobStepState");
    public static final com.talbero.framework.metafields.MetafieldId WI_ITV_WA_CHE_JOB_STEP_STATE_ENUM = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiItvWaCheJobStepStateEnum");
    public static final com.talbero.framework.metafields.MetafieldId WI_ITV_WA_CHE_KIND = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiItvWaCheKind");
    public static final com.talbero.framework.metafields.MetafieldId WI_ITV_WA_CHE_LAST_KNOWN_LOC_POS_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiItvWaCheLastKnownLocPosName");
    public static final com.talbero.framework.metafields.MetafieldId WI_ITV_WA_CHE_LAST_TIME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiItvWaCheLastTime");
    public static final com.talbero.framework.metafields.MetafieldId WI_ITV_WA_CHE_SHORT_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiItvWaCheShortName");
    public static final com.talbero.framework.metafields.MetafieldId WI_ITV_WA_CHE_STATUS_ENUM = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiItvWaCheStatusEnum");
    public static final com.talbero.framework.metafields.MetafieldId WI_POS_LOC_TYPE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiPosLocType");
    public static final com.talbero.framework.metafields.MetafieldId WI_POS_SLOT = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiPosSlot");
    public static final com.talbero.framework.metafields.MetafieldId WI_UYV_UFV_GKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiUyvUfvGkey");
    public static final com.talbero.framework.metafields.MetafieldId WI_WQ_SHIFT_POW_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiWqShiftPowName");
    public static final com.talbero.framework.metafields.MetafieldId WORKSHIFT_POW_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("workshiftPowName");
    public static final com.talbero.framework.metafields.MetafieldId WQ_FIRST_RELATED_SHIFT = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wqFirstRelatedShift");
}

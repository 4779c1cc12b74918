/*
 * Declares 28 metafield id constants, each from MetafieldIdFactory.valueOf on the camel-case form
 * of its own name, so CHE_GKEY gives cheGkey. ArgoQueryUtils reads and filters EcEvent rows by
 * four of the ECEVENT ones.
 */
package com.talbero.argo;

/**
 * Stand-in for the host platform's ArgoField: declares only what the crane module calls.
 */
public class ArgoField {
    public static final com.talbero.framework.metafields.MetafieldId CHE_GKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("cheGkey");
    public static final com.talbero.framework.metafields.MetafieldId CHE_IS_OCR_DATA_BEING_ACCEPTED = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("cheIsOcrDataBeingAccepted");
    public static final com.talbero.framework.metafields.MetafieldId CHE_SHORT_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("cheShortName");
    public static final com.talbero.framework.metafields.MetafieldId CRANEACTIVITY_GKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("craneactivityGkey");
    public static final com.talbero.framework.metafields.MetafieldId CRANEACTIVITY_POSITIONING_ENUM = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("craneactivityPositioningEnum");
    public static final com.talbero.framework.metafields.MetafieldId CRANEACTIVITY_REMARKS = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("craneactivityRemarks");
    public static final com.talbero.framework.metafields.MetafieldId CVD_CV = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("cvdCv");
    public static final com.talbero.framework.metafields.MetafieldId CVD_GKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("cvdGkey");
    public static final com.talbero.framework.metafields.MetafieldId CV_FACILITY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("cvFacility");
    public static final com.talbero.framework.metafields.MetafieldId CV_ID = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("cvId");
    public static final com.talbero.framework.metafields.MetafieldId ECEVENT_CHE_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("eceventCheName");
    public static final com.talbero.framework.metafields.MetafieldId ECEVENT_MOVE_KIND = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("eceventMoveKind");
    public static final com.talbero.framework.metafields.MetafieldId ECEVENT_POS_OPERATIONAL_POS_ID = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("eceventPosOperationalPosId");
    public static final com.talbero.framework.metafields.MetafieldId ECEVENT_TIMESTAMP = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("eceventTimestamp");
    public static final com.talbero.framework.metafields.MetafieldId ECEVENT_TYPE_DESCRIPTION = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("eceventTypeDescription");
    public static final com.talbero.framework.metafields.MetafieldId ECEVENT_UNIT_REFERENCE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("eceventUnitReference");
    public static final com.talbero.framework.metafields.MetafieldId ECEVENT_WORK_ASSIGNMENT_GKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("eceventWorkAssignmentGkey");
    public static final com.talbero.framework.metafields.MetafieldId FCY_ROUTING_POINT = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("fcyRoutingPoint");
    public static final com.talbero.framework.metafields.MetafieldId POINTOFWORK_DISPATCH_MODE_ENUM = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("pointofworkDispatchModeEnum");
    public static final com.talbero.framework.metafields.MetafieldId POINTOFWORK_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("pointofworkName");
    public static final com.talbero.framework.metafields.MetafieldId WORKASSIGNMENT_GKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("workassignmentGkey");
    public static final com.talbero.framework.metafields.MetafieldId WORKASSIGNMENT_STATUS_ENUM = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("workassignmentStatusEnum");
    public static final com.talbero.framework.metafields.MetafieldId WORKSHIFT_GKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("workshiftGkey");
    public static final com.talbero.framework.metafields.MetafieldId WORKSHIFT_OWNER_POW = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("workshiftOwnerPow");
    public static final com.talbero.framework.metafields.MetafieldId WORKSHIFT_PKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("workshiftPkey");
    public static final com.talbero.framework.metafields.MetafieldId WORKSHIFT_START_TIME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("workshiftStartTime");
    public static final com.talbero.framework.metafields.MetafieldId WORKSHIFT_VISIT = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("workshiftVisit");
    public static final com.talbero.framework.metafields.MetafieldId WORKSHIFT_WORK_STATE_ENUM = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("workshiftWorkStateEnum");
}

/*
 * Holds field identifiers, each made once at class load by passing its name string to
 * MetafieldIdFactory.valueOf.
 */
package com.talbero.inventory;

/**
 * Stand-in for the host platform's InventoryBizMetafield: declares only what the crane module calls.
 */
public class InventoryBizMetafield {
    public static final com.talbero.framework.metafields.MetafieldId MOBILE_FORM_DATA = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("mobileFormData");
    public static final com.talbero.framework.metafields.MetafieldId MOBILE_OPERATION_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("mobileOperationName");
    public static final com.talbero.framework.metafields.MetafieldId RDT_CHASSIS = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("rdtChassis");
    public static final com.talbero.framework.metafields.MetafieldId RDT_LANE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("rdtLane");
    public static final com.talbero.framework.metafields.MetafieldId RDT_REPLAN_UNIT = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("rdtReplanUnit");
    public static final com.talbero.framework.metafields.MetafieldId RDT_SLOTS_ON_CARRIAGE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("rdtSlotsOnCarriage");
    public static final com.talbero.framework.metafields.MetafieldId RDT_TIER = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("rdtTier");
    public static final com.talbero.framework.metafields.MetafieldId UNIT_DIGITS = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("unitDigits");
    public static final com.talbero.framework.metafields.MetafieldId UNIT_DISCH_VESSEL = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("unitDischVessel");
    public static final com.talbero.framework.metafields.MetafieldId UNIT_HAS_PAYLOAD_EQUIPMENT = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("unitHasPayloadEquipment");
    public static final com.talbero.framework.metafields.MetafieldId UNIT_LOAD_VESSEL = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("unitLoadVessel");
    public static final com.talbero.framework.metafields.MetafieldId UNIT_STOW_POS = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("unitStowPos");
    public static final com.talbero.framework.metafields.MetafieldId VESSEL_CRANE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("vesselCrane");
}

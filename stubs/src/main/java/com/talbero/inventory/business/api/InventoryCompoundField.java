/*
 * Holds three field identifiers, each made from its name by MetafieldIdFactory.valueOf.
 */
package com.talbero.inventory.business.api;

/**
 * Stand-in for the host platform's InventoryCompoundField: declares only what the crane module calls.
 */
public class InventoryCompoundField {
    public static final com.talbero.framework.metafields.MetafieldId UNIT_ACTIVE_FINAL_PLANNED_POSITION_SLOT = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("unitActiveFinalPlannedPositionSlot");
    public static final com.talbero.framework.metafields.MetafieldId UNIT_ACTIVE_UFV_CAS_UNIT_REFERENCE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("unitActiveUfvCasUnitReference");
    public static final com.talbero.framework.metafields.MetafieldId UNIT_ACTIVE_UFV_GKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("unitActiveUfvGkey");
}

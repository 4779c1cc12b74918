package com.talbero.inventory.web;

/**
 * Stand-in for the host platform's InventoryGuiMetafield: declares only what the crane module calls.
 */
public class InventoryGuiMetafield {
    public static final com.talbero.framework.metafields.MetafieldId UFV_FINAL_PLANNED_POSITION_BLOCK_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("ufvFinalPlannedPositionBlockName");
    public static final com.talbero.framework.metafields.MetafieldId UNIT_ID = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("unitId");
}

package com.talbero.inventory;

/**
 * Stand-in for the host platform's InvField: declares only what the crane module calls.
 */
public class InvField {
    public static final com.talbero.framework.metafields.MetafieldId POS_SLOT = com.talbero.inventory.InventoryField.POS_SLOT;
}

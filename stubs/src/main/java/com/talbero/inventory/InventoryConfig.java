package com.talbero.inventory;

/**
 * Stand-in for the host platform's InventoryConfig: declares only what the crane module calls.
 */
public class InventoryConfig {
    public static final com.talbero.framework.configuration.StringConfig BACKGROUND_WQ_NAME = new com.talbero.framework.configuration.StringConfig("INVENTORY", "", "BACKGROUND_WQ_NAME", "", null, 0, false, 0, 0, null, "", null, null, null);
    public static final com.talbero.framework.configuration.StringConfig TRANSFER_WQ_NAME = new com.talbero.framework.configuration.StringConfig("INVENTORY", "", "TRANSFER_WQ_NAME", "", null, 0, false, 0, 0, null, "", null, null, null);
}

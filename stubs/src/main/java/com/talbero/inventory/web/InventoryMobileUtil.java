package com.talbero.inventory.web;

/**
 * Stand-in for the host platform's InventoryMobileUtil: declares only what the crane module calls.
 */
public class InventoryMobileUtil {
    public static boolean nullSafeKeyContainsCheck(com.talbero.framework.util.internationalization.PropertyKey p0, com.talbero.framework.util.message.IErrorOverrides p1) {
        return false;
    }
}

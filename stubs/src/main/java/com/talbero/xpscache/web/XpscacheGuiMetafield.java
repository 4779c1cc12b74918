package com.talbero.xpscache.web;

/**
 * Stand-in for the host platform's XpscacheGuiMetafield: declares only what the crane module calls.
 */
public class XpscacheGuiMetafield {
    public static final com.talbero.framework.metafields.MetafieldId CRANEACTIVITY_REMARKS = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("craneactivityRemarks");
    public static final com.talbero.framework.metafields.MetafieldId CRANEACTIVITY_USER_DEFINED = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("craneactivityUserDefined");
}

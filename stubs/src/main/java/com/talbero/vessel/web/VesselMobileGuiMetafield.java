package com.talbero.vessel.web;

/**
 * Stand-in for the host platform's VesselMobileGuiMetafield: declares only what the crane module calls.
 */
public class VesselMobileGuiMetafield {
    public static final com.talbero.framework.metafields.MetafieldId MNHC_PLACARDED_FLAG = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("mnhcPlacardedFlag");
}

package com.talbero.vessel;

/**
 * Stand-in for the host platform's VesselField: declares only what the crane module calls.
 */
public class VesselField {
    public static final com.talbero.framework.metafields.MetafieldId CSN_HAS_CENTERLINE_STACK = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("csnHasCenterlineStack");
    public static final com.talbero.framework.metafields.MetafieldId VVD_TIME_START_WORK = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("vvdTimeStartWork");
}

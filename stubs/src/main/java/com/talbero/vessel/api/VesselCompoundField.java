package com.talbero.vessel.api;

/**
 * Stand-in for the host platform's VesselCompoundField: declares only what the crane module calls.
 */
public class VesselCompoundField {
    public static final com.talbero.framework.metafields.MetafieldId VVD_VESSEL_VES_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("vvdVesselVesName");
    public static final com.talbero.framework.metafields.MetafieldId VVD_VESSEL_VES_STOWAGE_SCHEME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("vvdVesselVesStowageScheme");
}

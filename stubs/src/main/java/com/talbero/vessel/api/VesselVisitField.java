package com.talbero.vessel.api;

/**
 * Stand-in for the host platform's VesselVisitField: declares only what the crane module calls.
 */
public class VesselVisitField {
    public static final com.talbero.framework.metafields.MetafieldId VES_LOAD_SEQUENCE_PATTERN = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("vesLoadSequencePattern");
    public static final com.talbero.framework.metafields.MetafieldId VVD_CV_GKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("vvdCvGkey");
    public static final com.talbero.framework.metafields.MetafieldId VVD_ID = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("vvdId");
    public static final com.talbero.framework.metafields.MetafieldId VVD_VISIT_PHASE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("vvdVisitPhase");
}

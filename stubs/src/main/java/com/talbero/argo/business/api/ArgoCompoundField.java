package com.talbero.argo.business.api;

/**
 * Stand-in for the host platform's ArgoCompoundField: declares only what the crane module calls.
 */
public class ArgoCompoundField {
    public static final com.talbero.framework.metafields.MetafieldId CVD_CV_ID = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("cvdCvId");
    public static final com.talbero.framework.metafields.MetafieldId CV_CVDGKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("cvCvdgkey");
}

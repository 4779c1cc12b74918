package com.talbero.vessel.portal.cache;

/**
 * Stand-in for the host platform's VesselModelHelper: declares only what the crane module calls.
 */
public class VesselModelHelper {
    public static com.talbero.vessel.business.atoms.BerthSideTypeEnum getCurrentVesselOrientation(java.lang.Long p0) {
        return null;
    }
    public static java.lang.Object getPairedFromVesselSectionGKey(java.lang.Long p0, com.talbero.vessel.portal.model.VesselModel p1) {
        return null;
    }
    public static com.talbero.vessel.portal.model.VesselSectionModel getVesselSectionForSectionIndex(com.talbero.vessel.portal.model.VesselBlockModel p0, java.lang.Long p1) {
        return null;
    }
}

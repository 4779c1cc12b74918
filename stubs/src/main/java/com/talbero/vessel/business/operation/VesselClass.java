package com.talbero.vessel.business.operation;

/**
 * Stand-in for the host platform's VesselClass: declares only what the crane module calls.
 */
public class VesselClass {
    public static java.lang.Object findOrCreateUnknownVesselClass() {
        return null;
    }
    public static void findOrCreateVesselClass(java.lang.String p0, java.lang.String p1, com.talbero.vessel.business.atoms.VesselTypeEnum p2) {
        
    }
    public static com.talbero.vessel.business.operation.VesselClass findVesselClassById(java.lang.String p0) {
        return null;
    }
    public com.talbero.spatial.business.model.AbstractBin getVesclassBinModel() {
        return null;
    }
    public java.lang.String getVesclassId() {
        return null;
    }
}

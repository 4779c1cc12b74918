package com.talbero.vessel.business.operation;

import com.talbero.argo.business.reference.ScopedBizUnit;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;
import com.talbero.vessel.business.atoms.StowageSchemeEnum;

/**
 * Stand-in for the host platform's Vessel: a vessel (fields vesId, vesName, vesVesselClass,
 * vesStowageScheme), kept in the stand-in's store.
 */
public class Vessel extends Entity {
    public Vessel() {
        super("ves");
    }

    public static Vessel findOrCreateVessel(String inId, String inName, Object inClass, String inP3, Object inP4, ScopedBizUnit inOperator,
                                            StowageSchemeEnum inScheme) {
        Vessel vessel = HostStore.first(Vessel.class, "vesId", inId);
        if (vessel == null) {
            vessel = HostStore.get().add(new Vessel());
            vessel.set("vesId", inId);
            vessel.set("vesName", inName);
            vessel.set("vesVesselClass", inClass);
            vessel.set("vesStowageScheme", inScheme);
        }
        return vessel;
    }

    public String getVesName() {
        return get("vesName");
    }

    public StowageSchemeEnum getVesStowageScheme() {
        return get("vesStowageScheme");
    }

    public VesselClass getVesVesselClass() {
        return get("vesVesselClass");
    }
}

package com.talbero.vessel.business.operation;

import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;
import com.talbero.spatial.business.model.AbstractBin;
import com.talbero.vessel.business.atoms.VesselTypeEnum;

/**
 * Stand-in for the host platform's VesselClass: a class of vessels (fields vesclassId,
 * vesclassBinModel: its ShipBinModel), kept in the stand-in's store.
 */
public class VesselClass extends Entity {
    public VesselClass() {
        super("vesclass");
    }

    public static Object findOrCreateUnknownVesselClass() {
        findOrCreateVesselClass("UNKNOWN", "UNKNOWN", null);
        return findVesselClassById("UNKNOWN");
    }

    public static void findOrCreateVesselClass(String inId, String inName, VesselTypeEnum inType) {
        if (findVesselClassById(inId) == null) {
            VesselClass vesselClass = HostStore.get().add(new VesselClass());
            vesselClass.set("vesclassId", inId);
            vesselClass.set("vesclassName", inName);
        }
    }

    public static VesselClass findVesselClassById(String inId) {
        return HostStore.first(VesselClass.class, "vesclassId", inId);
    }

    public AbstractBin getVesclassBinModel() {
        return get("vesclassBinModel");
    }

    public String getVesclassId() {
        return get("vesclassId");
    }
}

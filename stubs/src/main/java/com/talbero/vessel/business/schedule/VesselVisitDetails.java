package com.talbero.vessel.business.schedule;

import com.talbero.argo.business.atoms.CarrierVisitPhaseEnum;
import com.talbero.argo.business.atoms.DataSourceEnum;
import com.talbero.argo.business.model.CarrierVisit;
import com.talbero.argo.business.model.CarrierVisitDetails;
import com.talbero.argo.business.reference.CarrierItinerary;
import com.talbero.argo.business.reference.CarrierService;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.util.BizViolation;
import com.talbero.vessel.VesselPropertyKeys;
import com.talbero.vessel.business.operation.Vessel;

/**
 * Stand-in for the host platform's VesselVisitDetails: the vessel details of a carrier visit (fields
 * cvdCv, vvdVessel), kept in the stand-in's store; its phase is the visit's.
 */
public class VesselVisitDetails extends CarrierVisitDetails {
    public VesselVisitDetails() {
        super("vvd", "cvd");
    }

    public static VesselVisitDetails createVesselVisitDetails(CarrierVisit inCv, CarrierService inService, CarrierItinerary inItinerary,
                                                              Vessel inVessel, String inP4, String inP5, String inP6, DataSourceEnum inSource) {
        VesselVisitDetails vvd = HostStore.get().add(new VesselVisitDetails());
        vvd.set("cvdCv", inCv);
        vvd.set("vvdVessel", inVessel);
        return vvd;
    }

    public String getCvdCarrierIdVehicleNameAndFacility() {
        CarrierVisit cv = get("cvdCv");
        return cv.getFieldValue("cvId") + " " + getVvdVessel().getVesName();
    }

    public Vessel getVvdVessel() {
        return get("vvdVessel");
    }

    public static VesselVisitDetails resolveVvdFromCv(CarrierVisit inCv) {
        return inCv == null ? null : HostStore.first(VesselVisitDetails.class, "cvdCv", inCv);
    }

    public void setVvdVisitPhase(CarrierVisitPhaseEnum inPhase) {
        ((CarrierVisit) get("cvdCv")).setCvVisitPhase(inPhase);
    }

    /**
     * A vessel slot is bay, row and tier, two digits each, with a bay of two or three digits.
     */
    public void verifySlot(String inSlot) throws BizViolation {
        if (inSlot == null || !inSlot.matches("\\d{6,7}")) {
            throw BizViolation.create(VesselPropertyKeys.INVALID_STOW_POSITION, null, inSlot, getVvdVessel().getVesName());
        }
    }
}

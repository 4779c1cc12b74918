package com.talbero.argo.business.model;

import com.talbero.argo.business.atoms.CarrierVisitPhaseEnum;
import com.talbero.argo.business.atoms.LocTypeEnum;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.util.BizViolation;
import com.talbero.vessel.business.operation.ShipBinModel;
import com.talbero.vessel.business.schedule.VesselVisitDetails;

import java.io.Serializable;

/**
 * Stand-in for the host platform's CarrierVisit: a visit of a carrier (here a vessel) to the
 * facility, kept in the stand-in's store. Fields: cvId, cvFacility, cvVisitPhase, cvOperator; its
 * details (cvCvd) are the VesselVisitDetails whose cvdCv is this visit.
 */
public class CarrierVisit extends Entity {
    public CarrierVisit() {
        super("cv");
    }

    public void addVisitDetail(VesselVisitDetails inDetails) {
        inDetails.set("cvdCv", this);
    }

    public static CarrierVisit findCarrierVisit(Facility inFacility, LocTypeEnum inType, String inId) {
        return findVesselVisit(inFacility, inId);
    }

    public static CarrierVisit findOrCreateVesselVisit(Facility inFacility, String inId) {
        CarrierVisit cv = findVesselVisit(inFacility, inId);
        if (cv == null) {
            cv = HostStore.get().add(new CarrierVisit());
            cv.set("cvId", inId);
            cv.set("cvFacility", inFacility);
            cv.set("cvVisitPhase", CarrierVisitPhaseEnum.CREATED);
        }
        return cv;
    }

    /**
     * The visit of that id at the facility (any facility when none is given), or null.
     */
    public static CarrierVisit findVesselVisit(Facility inFacility, String inId) {
        for (CarrierVisit cv : HostStore.list(CarrierVisit.class, c -> c.getFieldValue("cvId") != null && c.getFieldValue("cvId").equals(inId))) {
            if (inFacility == null || cv.getFieldValue("cvFacility") == null || cv.getFieldValue("cvFacility") == inFacility) {
                return cv;
            }
        }
        return null;
    }

    @Override
    protected Object getDerivedValue(String inFieldId) {
        return "cvCvd".equals(inFieldId) ? HostStore.first(CarrierVisitDetails.class, "cvdCv", this) : null;
    }

    public ShipBinModel getCarrierBinModel() {
        VesselVisitDetails vvd = VesselVisitDetails.resolveVvdFromCv(this);
        return vvd == null || vvd.getVvdVessel() == null ? null : (ShipBinModel) vvd.getVvdVessel().getVesVesselClass().getVesclassBinModel();
    }

    public Object getCarrierOperator() throws BizViolation {
        return get("cvOperator");
    }

    public CarrierVisitDetails getCvCvd() {
        return get("cvCvd");
    }

    public Long getCvGkey() {
        return getGkey();
    }

    public String getCvId() throws BizViolation {
        return get("cvId");
    }

    public CarrierVisitPhaseEnum getCvVisitPhase() {
        return get("cvVisitPhase");
    }

    public static CarrierVisit getGenericVesselVisit(Complex inComplex) {
        return findOrCreateVesselVisit(null, "GEN_VESSEL");
    }

    public String getNaturalKey() {
        return get("cvId");
    }

    /**
     * Loads the visit; here every visit is always in memory.
     */
    public static void hydrate(Serializable inGkey) {
    }

    public void safelyUpdateVisitPhase(CarrierVisitPhaseEnum inPhase) {
        setCvVisitPhase(inPhase);
    }

    public void setCvVisitPhase(CarrierVisitPhaseEnum inPhase) {
        set("cvVisitPhase", inPhase);
    }
}

package com.talbero.inventory.business.api;

import com.talbero.argo.business.model.CarrierVisit;
import com.talbero.inventory.business.atoms.UfvTransitStateEnum;
import com.talbero.inventory.business.atoms.UnitVisitStateEnum;

/**
 * Stand-in for the host platform's RectifyParms: what UnitFacilityVisit.rectify sets on a visit
 * (each only when given).
 */
public class RectifyParms {
    private CarrierVisit _ibCv;
    private CarrierVisit _obCv;
    private String _slot;
    private UfvTransitStateEnum _transitState;
    private UnitVisitStateEnum _visitState;

    public RectifyParms() {
    }

    public void setEraseHistory(boolean inErase) {
    }

    public void setIbCv(CarrierVisit inCv) {
        _ibCv = inCv;
    }

    public CarrierVisit getIbCv() {
        return _ibCv;
    }

    public void setObCv(CarrierVisit inCv) {
        _obCv = inCv;
    }

    public CarrierVisit getObCv() {
        return _obCv;
    }

    public void setSlot(String inSlot) {
        _slot = inSlot;
    }

    public String getSlot() {
        return _slot;
    }

    public void setUfvTransitState(UfvTransitStateEnum inState) {
        _transitState = inState;
    }

    public UfvTransitStateEnum getUfvTransitState() {
        return _transitState;
    }

    public void setUnitVisitState(UnitVisitStateEnum inState) {
        _visitState = inState;
    }

    public UnitVisitStateEnum getUnitVisitState() {
        return _visitState;
    }
}

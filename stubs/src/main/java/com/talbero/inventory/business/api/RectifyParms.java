package com.talbero.inventory.business.api;

/**
 * Stand-in for the host platform's RectifyParms: declares only what the crane module calls.
 */
public class RectifyParms {
    public RectifyParms() {
    }
    public void setEraseHistory(boolean p0) {
        
    }
    public void setIbCv(com.talbero.argo.business.model.CarrierVisit p0) {
        
    }
    public void setObCv(com.talbero.argo.business.model.CarrierVisit p0) {
        
    }
    public void setSlot(java.lang.String p0) {
        
    }
    public void setUfvTransitState(com.talbero.inventory.business.atoms.UfvTransitStateEnum p0) {
        
    }
    public void setUnitVisitState(com.talbero.inventory.business.atoms.UnitVisitStateEnum p0) {
        
    }
}

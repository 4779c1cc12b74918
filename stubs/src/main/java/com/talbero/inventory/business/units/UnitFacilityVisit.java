package com.talbero.inventory.business.units;

/**
 * Stand-in for the host platform's UnitFacilityVisit: declares only what the crane module calls.
 */
public class UnitFacilityVisit {
    public java.util.List<com.talbero.inventory.business.moves.WorkInstruction> getCurrentWiList() {
        return null;
    }
    public com.talbero.argo.business.model.LocPosition getFinalPlannedPosition() {
        return null;
    }
    public com.talbero.argo.business.model.LocPosition getLastYardPosition() {
        return null;
    }
    public com.talbero.inventory.business.moves.WorkInstruction getNextWorkInstruction() {
        return null;
    }
    public java.lang.Object getPrimaryEqId() {
        return null;
    }
    public java.io.Serializable getPrimaryKey() {
        return null;
    }
    public com.talbero.framework.metafields.MetafieldId getPrimaryKeyMetaFieldId() {
        return null;
    }
    public com.talbero.argo.business.model.LocPosition getUfvArrivePosition() {
        return null;
    }
    public java.lang.String getUfvCasUnitReference() {
        return null;
    }
    public java.io.Serializable getUfvGkey() throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public com.talbero.argo.business.model.LocPosition getUfvLastKnownPosition() {
        return null;
    }
    public com.talbero.inventory.business.atoms.UfvTransitStateEnum getUfvTransitState() {
        return null;
    }
    public com.talbero.inventory.business.units.Unit getUfvUnit() {
        return null;
    }
    public com.talbero.inventory.business.units.UnitYardVisit getUyvForYard(com.talbero.argo.business.model.Yard p0) {
        return null;
    }
    public static com.talbero.inventory.business.units.UnitFacilityVisit hydrate(java.io.Serializable p0) {
        return null;
    }
    public void moveOrCorrectPosition(com.talbero.argo.business.model.LocPosition p0, java.lang.Object p1) throws com.talbero.framework.util.BizViolation {
        
    }
    public void rectify(com.talbero.inventory.business.api.RectifyParms p0) throws com.talbero.framework.util.BizViolation {
        
    }
    public void setFieldValue(com.talbero.framework.metafields.MetafieldId p0, java.lang.Object p1) throws com.talbero.framework.util.BizViolation {
        
    }
    public void updateArrivePosition(com.talbero.argo.business.model.LocPosition p0) throws com.talbero.framework.util.BizViolation {
        
    }
    public void updateLastKnownPositionForCargo(com.talbero.argo.business.model.LocPosition p0) throws com.talbero.framework.util.BizViolation {
        
    }
}

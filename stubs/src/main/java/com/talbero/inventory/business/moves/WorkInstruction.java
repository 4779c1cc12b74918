package com.talbero.inventory.business.moves;

/**
 * Stand-in for the host platform's WorkInstruction: declares only what the crane module calls.
 */
public class WorkInstruction extends com.talbero.framework.persistence.Entity {
    public java.lang.String describeWi() {
        return null;
    }
    public static com.talbero.inventory.business.moves.WorkInstruction findOrCreateWorkInstruction(com.talbero.inventory.business.units.UnitYardVisit p0, double p1, com.talbero.inventory.business.moves.WorkQueue p2, int p3) {
        return null;
    }
    public java.util.List<java.io.Serializable> getAssociatedWiUfvGkeys() {
        return null;
    }
    public java.lang.Object getPrimaryKey() {
        return null;
    }
    public com.talbero.argo.business.xps.model.WorkAssignment getWiCheWorkAssignment() {
        return null;
    }
    public com.talbero.argo.business.model.LocPosition getWiFromPosition() {
        return null;
    }
    public java.io.Serializable getWiGkey() {
        return null;
    }
    public com.talbero.argo.business.xps.model.WorkAssignment getWiItvWorkAssignment() {
        return null;
    }
    public com.talbero.argo.business.atoms.WiMoveKindEnum getWiMoveKind() {
        return null;
    }
    public com.talbero.argo.business.atoms.WiMoveStageEnum getWiMoveStage() {
        return null;
    }
    public com.talbero.argo.business.model.LocPosition getWiToPosition() {
        return null;
    }
    public com.talbero.inventory.business.units.UnitFacilityVisit getWiUfv() {
        return null;
    }
    public static com.talbero.inventory.business.moves.WorkInstruction hydrate(java.io.Serializable p0) {
        return null;
    }
    public void setFieldValue(com.talbero.framework.metafields.MetafieldId p0, java.lang.Object p1) {
        
    }
    public void setItvFromItvId() {
        
    }
    public void updateWiItvWorkAssignment(com.talbero.argo.business.xps.model.WorkAssignment p0) {
        
    }
}

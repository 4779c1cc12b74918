package com.talbero.control.business;

/**
 * Stand-in for the host platform's ControlTestUtils: declares only what the crane module calls.
 */
public class ControlTestUtils {
    public static void createParallelBuffersBlock(int p0, int p1) {
        
    }
    public static com.talbero.inventory.business.units.UnitYardVisit createUnitInYard(java.lang.String p0, java.lang.String p1, java.lang.String p2, com.talbero.inventory.business.atoms.UfvTransitStateEnum p3) {
        return null;
    }
    public static com.talbero.inventory.business.units.UnitYardVisit createUnitOnVessel(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3) throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public static void deleteParallelBuffersBlock() {
        
    }
    public static com.talbero.argo.business.xps.model.Che findOrCreateChe(java.lang.String p0, com.talbero.argo.business.atoms.CheKindEnum p1, com.talbero.argo.business.xps.model.ChePool p2, com.talbero.argo.business.xps.model.PointOfWork p3) {
        return null;
    }
    public static com.talbero.argo.business.xps.model.ChePool findOrCreateChePool(java.lang.String p0) {
        return null;
    }
    public static com.talbero.argo.business.xps.model.PointOfWork findOrCreatePow(java.lang.String p0, com.talbero.argo.business.xps.model.ChePool p1) {
        return null;
    }
    public static void initAscBlockAndChe(java.lang.String p0, java.lang.String p1, java.lang.Object p2, java.lang.String p3) {
        
    }
    public static com.talbero.inventory.business.moves.WorkInstruction planUnitDsch(com.talbero.inventory.business.units.UnitYardVisit p0, java.lang.String p1, com.talbero.argo.business.xps.model.PointOfWork p2) {
        return null;
    }
    public static void planUnitLoad(com.talbero.inventory.business.units.UnitYardVisit p0, java.lang.String p1, java.lang.String p2, com.talbero.argo.business.xps.model.PointOfWork p3) {
        
    }
    public static void purgeAllAgvs() {
        
    }
    public static void purgeAllWorkInstructions() {
        
    }
    public static void purgeChe(java.lang.String p0) {
        
    }
    public static void purgeMovesAndHistory() {
        
    }
    public static void purgeUnit(java.lang.String p0) {
        
    }
    public static void twinUpPlans(com.talbero.inventory.business.moves.WorkInstruction p0, com.talbero.inventory.business.moves.WorkInstruction p1) {
        
    }
}

package com.talbero.external.framework;

/**
 * Stand-in for the host platform's AbstractGeneralN4CodeExtension: declares only what the crane module calls.
 */
public abstract class AbstractGeneralN4CodeExtension {
    public AbstractGeneralN4CodeExtension() {
    }
    public java.util.List<com.talbero.external.crane.CraneWarning> execute(java.lang.String inCheShortName, com.talbero.framework.util.ValueHolder inValueHolder, com.talbero.framework.util.ValueHolder inAdditionalUfvVh) {
        return null;
    }
    public java.lang.Object executeInternal(java.util.Map<java.lang.String, java.lang.Object> p0) {
        return null;
    }
    public java.util.Map<java.lang.String, java.lang.String> getCraneCurrentPositionUnitReferenceMap(java.io.Serializable p0, java.lang.String p1) {
        return null;
    }
    public com.talbero.framework.util.message.MessageCollector getMessageCollector() {
        return null;
    }
    public java.util.Map<java.lang.String, java.util.List<com.talbero.framework.util.ValueMap>> getUnitsForQcPositions(java.util.Map<java.lang.String, com.talbero.control.eci.EciQcPosition> p0, java.lang.String p1, java.lang.String p2) {
        return null;
    }
    public java.lang.Boolean isUfvIdentified(java.lang.Long p0) {
        return null;
    }
    public void log(org.apache.log4j.Level p0, java.lang.String p1) {
        
    }
    public java.lang.Boolean updateUnitCurrentPosition(java.lang.Long p0, com.talbero.crane.business.atoms.UnitPositionTypeEnum p1, java.lang.String p2, java.lang.String p3, java.lang.String p4) {
        return null;
    }
    public java.lang.Boolean validateDischargePosition(com.talbero.framework.portal.UserContext inUserContext, com.talbero.framework.util.message.MessageCollector inMessageCollector, java.util.List<java.lang.String> inLanes, java.util.List<java.lang.String> inUnits, com.talbero.inventory.business.atoms.LiftModeEnum inMode, java.lang.String inVesselVisitId) {
        return null;
    }
}

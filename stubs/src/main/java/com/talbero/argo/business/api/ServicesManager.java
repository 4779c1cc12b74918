package com.talbero.argo.business.api;

/**
 * Stand-in for the host platform's ServicesManager: declares only what the crane module calls.
 */
public class ServicesManager {
    public java.util.Collection<com.talbero.argo.business.api.IImpediment> getImpedimentsForEntity(com.talbero.inventory.business.units.Unit p0) {
        return null;
    }
    public boolean hasEventTypeBeenRecorded(com.talbero.argo.business.atoms.EventEnum p0, com.talbero.inventory.business.units.Unit p1) {
        return false;
    }
    public com.talbero.argo.business.api.IEvent recordEvent(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4, com.talbero.argo.business.xps.model.Che p5, java.lang.Object p6, com.talbero.framework.portal.FieldChanges p7, java.lang.Object p8, com.talbero.framework.persistence.Entity p9, java.lang.Object p10) {
        return null;
    }
}

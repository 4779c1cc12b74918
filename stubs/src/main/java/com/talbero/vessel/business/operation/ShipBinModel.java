package com.talbero.vessel.business.operation;

/**
 * Stand-in for the host platform's ShipBinModel: declares only what the crane module calls.
 */
public class ShipBinModel {
    public java.util.List<com.talbero.spatial.business.model.AbstractBin> findDescendantsOfBinType(java.lang.Object p0) {
        return null;
    }
    public java.util.Collection<com.talbero.spatial.business.model.AbstractBin> findOwnedBins(java.lang.Object p0) {
        return null;
    }
    public java.lang.String getAbnName() {
        return null;
    }
    public java.lang.Long getPrimaryKey() {
        return null;
    }
}

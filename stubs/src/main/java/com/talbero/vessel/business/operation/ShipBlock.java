package com.talbero.vessel.business.operation;

/**
 * Stand-in for the host platform's ShipBlock: declares only what the crane module calls.
 */
public class ShipBlock {
    public java.util.Collection<com.talbero.spatial.business.model.AbstractBin> findOwnedBins(java.lang.Object p0) {
        return null;
    }
    public java.lang.Long getSbkLevelLogicalIndex() {
        return null;
    }
}

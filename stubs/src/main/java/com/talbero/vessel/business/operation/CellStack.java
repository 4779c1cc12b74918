package com.talbero.vessel.business.operation;

/**
 * Stand-in for the host platform's CellStack: declares only what the crane module calls.
 */
public class CellStack extends com.talbero.vessel.business.operation.ShipStack {
    public java.lang.String computePosSlotForTier(com.talbero.spatial.business.atoms.BinNameTypeEnum p0, java.lang.String p1) {
        return null;
    }
    public com.talbero.spatial.business.model.AbstractBin getAbnParentBin() {
        return null;
    }
    public long getAbnZIndexMax() {
        return 0L;
    }
    public long getAbnZIndexMin() {
        return 0L;
    }
    public java.lang.Long getAstColIndex() {
        return null;
    }
}

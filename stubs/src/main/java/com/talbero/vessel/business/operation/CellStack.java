package com.talbero.vessel.business.operation;

import com.talbero.spatial.business.atoms.BinNameTypeEnum;

/**
 * Stand-in for the host platform's CellStack: a stack of a cellular vessel section; fields
 * abnZIndexMin and abnZIndexMax (its lowest and highest tier numbers), astColIndex.
 */
public class CellStack extends ShipStack {
    /**
     * The vessel slot of the tier in this stack: section name, stack name, tier ("120482").
     */
    public String computePosSlotForTier(BinNameTypeEnum inNameType, String inTier) {
        return ((ShipSection) getAbnParentBin()).getRowName(inNameType) + getAbnName() + inTier;
    }

    public long getAbnZIndexMax() {
        Long value = get("abnZIndexMax");
        return value == null ? 0L : value;
    }

    public long getAbnZIndexMin() {
        Long value = get("abnZIndexMin");
        return value == null ? 0L : value;
    }

    public Long getAstColIndex() {
        return get("astColIndex");
    }
}

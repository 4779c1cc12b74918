package com.talbero.vessel.business.operation;

import com.talbero.spatial.business.model.AbstractBin;

/**
 * Stand-in for the host platform's ShipBlock: a deck block of a vessel bin model (level 2), "A"
 * above deck or "B" below; field sbkLevelLogicalIndex.
 */
public class ShipBlock extends AbstractBin {
    public Long getSbkLevelLogicalIndex() {
        return get("sbkLevelLogicalIndex");
    }
}

package com.talbero.vessel.business.operation;

import com.talbero.spatial.business.model.AbstractBin;

/**
 * Stand-in for the host platform's ShipBinModel: the root bin of a vessel class's bin model (level
 * 1); below it the deck blocks "A" (above) and "B" (below), then sections and stacks.
 */
public class ShipBinModel extends AbstractBin {
    @Override
    public Long getPrimaryKey() {
        return getGkey();
    }
}

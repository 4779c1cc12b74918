package com.talbero.vessel.business.operation;

import com.talbero.spatial.business.model.AbstractBin;

/**
 * Stand-in for the host platform's ShipStack: a stack (row) of a vessel section (level 4).
 */
public class ShipStack extends AbstractBin {
}

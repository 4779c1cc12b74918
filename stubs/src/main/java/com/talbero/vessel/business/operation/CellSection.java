package com.talbero.vessel.business.operation;

/**
 * Stand-in for the host platform's CellSection: a section of a cellular vessel's bin model.
 */
public class CellSection extends ShipSection {
}

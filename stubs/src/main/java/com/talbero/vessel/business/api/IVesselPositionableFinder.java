package com.talbero.vessel.business.api;

/**
 * Stand-in for the host platform's IVesselPositionableFinder: declares only what the crane module calls.
 */
public interface IVesselPositionableFinder {
    java.util.List<com.talbero.inventory.util.position.IPositionable> getVesselVisibleActivePositionables(java.lang.String p0, java.util.List<java.io.Serializable> p1, com.talbero.inventory.business.TimeFrame p2, com.talbero.framework.metafields.MetafieldIdList p3);
}

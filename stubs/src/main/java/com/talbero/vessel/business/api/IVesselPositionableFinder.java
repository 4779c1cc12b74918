package com.talbero.vessel.business.api;

/**
 * Stand-in for the host platform's IVesselPositionableFinder: declares only what the crane module calls.
 */
public interface IVesselPositionableFinder {
    java.util.List<com.talbero.inventory.util.position.IPositionable> getVesselVisibleActivePositionables(java.lang.String inVesselVisitId, java.util.List<java.io.Serializable> inSectionGkeys, com.talbero.inventory.business.TimeFrame inTimeFrame, com.talbero.framework.metafields.MetafieldIdList inDisplayFields);
}

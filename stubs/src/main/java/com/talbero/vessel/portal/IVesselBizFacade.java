package com.talbero.vessel.portal;

/**
 * Stand-in for the host platform's IVesselBizFacade: declares only what the crane module calls.
 */
public interface IVesselBizFacade {
    java.lang.Long getShipPrimaryKeyForVesselVisitDetails(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.Long p2);
    com.talbero.vessel.business.atoms.BerthSideTypeEnum getVesselCurrentOrientation(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.Long p2);
    com.talbero.vessel.portal.model.VesselModel getVesselTopology(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.Long p2);
    boolean hasExportUnitBeenLoadedOnVessel(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.Long p2, java.lang.Long p3);
}

/*
 * Declares four vessel lookups, each taking a user context, a message collector and gkeys.
 */
package com.talbero.vessel.portal;

/**
 * Stand-in for the host platform's IVesselBizFacade: declares only what the crane module calls.
 */
public interface IVesselBizFacade {
    java.lang.Long getShipPrimaryKeyForVesselVisitDetails(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.lang.Long inVvdGkey);
    com.talbero.vessel.business.atoms.BerthSideTypeEnum getVesselCurrentOrientation(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.lang.Long inVvdGkey);
    com.talbero.vessel.portal.model.VesselModel getVesselTopology(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.lang.Long inVesselGkey);
    boolean hasExportUnitBeenLoadedOnVessel(com.talbero.framework.portal.UserContext inUc, com.talbero.framework.util.message.MessageCollector inMc, java.lang.Long inUfvGkey, java.lang.Long inCvGkey);
}

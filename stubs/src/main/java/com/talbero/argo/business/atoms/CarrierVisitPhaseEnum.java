/*
 * Declares four phase atoms, ARRIVED, CREATED, INBOUND and WORKING, each keyed by its own name in
 * its resource keys.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's CarrierVisitPhaseEnum: declares only what the crane module calls.
 */
public class CarrierVisitPhaseEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.CarrierVisitPhaseEnum ARRIVED = new CarrierVisitPhaseEnum("ARRIVED", "atom.CarrierVisitPhaseEnum.ARRIVED.description", "atom.CarrierVisitPhaseEnum.ARRIVED.code", "", "", "");
    public static final com.talbero.argo.business.atoms.CarrierVisitPhaseEnum CREATED = new CarrierVisitPhaseEnum("CREATED", "atom.CarrierVisitPhaseEnum.CREATED.description", "atom.CarrierVisitPhaseEnum.CREATED.code", "", "", "");
    public static final com.talbero.argo.business.atoms.CarrierVisitPhaseEnum INBOUND = new CarrierVisitPhaseEnum("INBOUND", "atom.CarrierVisitPhaseEnum.INBOUND.description", "atom.CarrierVisitPhaseEnum.INBOUND.code", "", "", "");
    public static final com.talbero.argo.business.atoms.CarrierVisitPhaseEnum WORKING = new CarrierVisitPhaseEnum("WORKING", "atom.CarrierVisitPhaseEnum.WORKING.description", "atom.CarrierVisitPhaseEnum.WORKING.code", "", "", "");
    protected CarrierVisitPhaseEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

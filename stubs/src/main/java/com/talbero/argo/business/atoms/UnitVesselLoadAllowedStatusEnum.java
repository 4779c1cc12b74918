/*
 * Declares the UnitVesselLoadAllowedStatusEnum constants AllOWED and WAIT, each keyed by its field
 * name.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's UnitVesselLoadAllowedStatusEnum: declares only what the crane module calls.
 */
public class UnitVesselLoadAllowedStatusEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.UnitVesselLoadAllowedStatusEnum AllOWED = new UnitVesselLoadAllowedStatusEnum("AllOWED", "atom.UnitVesselLoadAllowedStatusEnum.AllOWED.description", "atom.UnitVesselLoadAllowedStatusEnum.AllOWED.code", "", "", "");
    public static final com.talbero.argo.business.atoms.UnitVesselLoadAllowedStatusEnum WAIT = new UnitVesselLoadAllowedStatusEnum("WAIT", "atom.UnitVesselLoadAllowedStatusEnum.WAIT.description", "atom.UnitVesselLoadAllowedStatusEnum.WAIT.code", "", "", "");
    protected UnitVesselLoadAllowedStatusEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

/*
 * Declares the FreightKindEnum constants MTY and FCL, each keyed by its field name.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's FreightKindEnum: declares only what the crane module calls.
 */
public class FreightKindEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.FreightKindEnum MTY = new FreightKindEnum("MTY", "atom.FreightKindEnum.MTY.description", "atom.FreightKindEnum.MTY.code", "", "", "");
    public static final com.talbero.argo.business.atoms.FreightKindEnum FCL = new FreightKindEnum("FCL", "atom.FreightKindEnum.FCL.description", "atom.FreightKindEnum.FCL.code", "", "", "");
    protected FreightKindEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

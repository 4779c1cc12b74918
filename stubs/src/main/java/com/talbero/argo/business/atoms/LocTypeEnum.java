/*
 * Declares four LocTypeEnum constants, UNKNOWN, VESSEL, YARD and TRUCK, each keyed by its field
 * name.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's LocTypeEnum: declares only what the crane module calls.
 */
public class LocTypeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.LocTypeEnum UNKNOWN = new LocTypeEnum("UNKNOWN", "atom.LocTypeEnum.UNKNOWN.description", "atom.LocTypeEnum.UNKNOWN.code", "", "", "");
    public static final com.talbero.argo.business.atoms.LocTypeEnum VESSEL = new LocTypeEnum("VESSEL", "atom.LocTypeEnum.VESSEL.description", "atom.LocTypeEnum.VESSEL.code", "", "", "");
    public static final com.talbero.argo.business.atoms.LocTypeEnum YARD = new LocTypeEnum("YARD", "atom.LocTypeEnum.YARD.description", "atom.LocTypeEnum.YARD.code", "", "", "");
    public static final com.talbero.argo.business.atoms.LocTypeEnum TRUCK = new LocTypeEnum("TRUCK", "atom.LocTypeEnum.TRUCK.description", "atom.LocTypeEnum.TRUCK.code", "", "", "");
    protected LocTypeEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

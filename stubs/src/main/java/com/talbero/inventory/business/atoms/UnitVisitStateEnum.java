package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's UnitVisitStateEnum: declares only what the crane module calls.
 */
public class UnitVisitStateEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.UnitVisitStateEnum ACTIVE = new UnitVisitStateEnum("ACTIVE", "atom.UnitVisitStateEnum.ACTIVE.description", "atom.UnitVisitStateEnum.ACTIVE.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.UnitVisitStateEnum ADVISED = new UnitVisitStateEnum("ADVISED", "atom.UnitVisitStateEnum.ADVISED.description", "atom.UnitVisitStateEnum.ADVISED.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.UnitVisitStateEnum DEPARTED = new UnitVisitStateEnum("DEPARTED", "atom.UnitVisitStateEnum.DEPARTED.description", "atom.UnitVisitStateEnum.DEPARTED.code", "", "", "");
    protected UnitVisitStateEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's UnitVisitStateEnum: declares only what the crane module calls.
 */
public class UnitVisitStateEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.UnitVisitStateEnum ACTIVE = new UnitVisitStateEnum("ACTIVE", "atom.UnitVisitStateEnum.ACTIVE.description", "atom.UnitVisitStateEnum.ACTIVE.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.UnitVisitStateEnum ADVISED = new UnitVisitStateEnum("ADVISED", "atom.UnitVisitStateEnum.ADVISED.description", "atom.UnitVisitStateEnum.ADVISED.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.UnitVisitStateEnum DEPARTED = new UnitVisitStateEnum("DEPARTED", "atom.UnitVisitStateEnum.DEPARTED.description", "atom.UnitVisitStateEnum.DEPARTED.code", "", "", "");
    protected UnitVisitStateEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

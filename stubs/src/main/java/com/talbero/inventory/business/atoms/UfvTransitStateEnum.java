package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's UfvTransitStateEnum: declares only what the crane module calls.
 */
public class UfvTransitStateEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.UfvTransitStateEnum S20_INBOUND = new UfvTransitStateEnum("S20_INBOUND", "atom.UfvTransitStateEnum.S20_INBOUND.description", "atom.UfvTransitStateEnum.S20_INBOUND.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.UfvTransitStateEnum S30_ECIN = new UfvTransitStateEnum("S30_ECIN", "atom.UfvTransitStateEnum.S30_ECIN.description", "atom.UfvTransitStateEnum.S30_ECIN.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.UfvTransitStateEnum S40_YARD = new UfvTransitStateEnum("S40_YARD", "atom.UfvTransitStateEnum.S40_YARD.description", "atom.UfvTransitStateEnum.S40_YARD.code", "", "", "");
    protected UfvTransitStateEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's UfvTransitStateEnum: declares only what the crane module calls.
 */
public class UfvTransitStateEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.UfvTransitStateEnum S20_INBOUND = new UfvTransitStateEnum("S20_INBOUND", "atom.UfvTransitStateEnum.S20_INBOUND.description", "atom.UfvTransitStateEnum.S20_INBOUND.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.UfvTransitStateEnum S30_ECIN = new UfvTransitStateEnum("S30_ECIN", "atom.UfvTransitStateEnum.S30_ECIN.description", "atom.UfvTransitStateEnum.S30_ECIN.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.UfvTransitStateEnum S40_YARD = new UfvTransitStateEnum("S40_YARD", "atom.UfvTransitStateEnum.S40_YARD.description", "atom.UfvTransitStateEnum.S40_YARD.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.UfvTransitStateEnum S10_ADVISED = new UfvTransitStateEnum("S10_ADVISED", "atom.UfvTransitStateEnum.S10_ADVISED.description", "atom.UfvTransitStateEnum.S10_ADVISED.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.UfvTransitStateEnum S50_ECOUT = new UfvTransitStateEnum("S50_ECOUT", "atom.UfvTransitStateEnum.S50_ECOUT.description", "atom.UfvTransitStateEnum.S50_ECOUT.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.UfvTransitStateEnum S60_LOADED = new UfvTransitStateEnum("S60_LOADED", "atom.UfvTransitStateEnum.S60_LOADED.description", "atom.UfvTransitStateEnum.S60_LOADED.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.UfvTransitStateEnum S70_DEPARTED = new UfvTransitStateEnum("S70_DEPARTED", "atom.UfvTransitStateEnum.S70_DEPARTED.description", "atom.UfvTransitStateEnum.S70_DEPARTED.code", "", "", "");
    protected UfvTransitStateEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

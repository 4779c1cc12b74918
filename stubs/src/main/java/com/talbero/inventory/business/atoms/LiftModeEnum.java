package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's LiftModeEnum: declares only what the crane module calls.
 */
public class LiftModeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.LiftModeEnum QUAD = new LiftModeEnum("QUAD", "atom.LiftModeEnum.QUAD.description", "atom.LiftModeEnum.QUAD.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.LiftModeEnum SINGLE = new LiftModeEnum("SINGLE", "atom.LiftModeEnum.SINGLE.description", "atom.LiftModeEnum.SINGLE.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.LiftModeEnum TANDEM = new LiftModeEnum("TANDEM", "atom.LiftModeEnum.TANDEM.description", "atom.LiftModeEnum.TANDEM.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.LiftModeEnum TWIN = new LiftModeEnum("TWIN", "atom.LiftModeEnum.TWIN.description", "atom.LiftModeEnum.TWIN.code", "", "", "");
    protected LiftModeEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's CarryPositionEnum: declares only what the crane module calls.
 */
public class CarryPositionEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.CarryPositionEnum AFT = new CarryPositionEnum("AFT", "atom.CarryPositionEnum.AFT.description", "atom.CarryPositionEnum.AFT.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.CarryPositionEnum CENTER = new CarryPositionEnum("CENTER", "atom.CarryPositionEnum.CENTER.description", "atom.CarryPositionEnum.CENTER.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.CarryPositionEnum FWD = new CarryPositionEnum("FWD", "atom.CarryPositionEnum.FWD.description", "atom.CarryPositionEnum.FWD.code", "", "", "");
    protected CarryPositionEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

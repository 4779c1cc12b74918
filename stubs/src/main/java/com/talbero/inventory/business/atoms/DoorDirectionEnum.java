package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's DoorDirectionEnum: declares only what the crane module calls.
 */
public class DoorDirectionEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.DoorDirectionEnum AFT = new DoorDirectionEnum("AFT", "atom.DoorDirectionEnum.AFT.description", "atom.DoorDirectionEnum.AFT.code", "", "", "");
    protected DoorDirectionEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

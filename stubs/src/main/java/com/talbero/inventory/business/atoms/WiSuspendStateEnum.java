package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's WiSuspendStateEnum: declares only what the crane module calls.
 */
public class WiSuspendStateEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.WiSuspendStateEnum BYPASS = new WiSuspendStateEnum("BYPASS", "atom.WiSuspendStateEnum.BYPASS.description", "atom.WiSuspendStateEnum.BYPASS.code", "", "", "");
    protected WiSuspendStateEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's WiSuspendStateEnum: declares only what the crane module calls.
 */
public class WiSuspendStateEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.WiSuspendStateEnum BYPASS = new WiSuspendStateEnum("BYPASS", "atom.WiSuspendStateEnum.BYPASS.description", "atom.WiSuspendStateEnum.BYPASS.code", "", "", "");
    protected WiSuspendStateEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's TwinWithEnum: declares only what the crane module calls.
 */
public class TwinWithEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.TwinWithEnum NEXT = new TwinWithEnum("NEXT", "atom.TwinWithEnum.NEXT.description", "atom.TwinWithEnum.NEXT.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.TwinWithEnum PREV = new TwinWithEnum("PREV", "atom.TwinWithEnum.PREV.description", "atom.TwinWithEnum.PREV.code", "", "", "");
    protected TwinWithEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

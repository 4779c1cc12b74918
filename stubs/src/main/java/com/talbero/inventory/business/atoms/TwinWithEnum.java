package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's TwinWithEnum: declares only what the crane module calls.
 */
public class TwinWithEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.TwinWithEnum NEXT = new TwinWithEnum("NEXT", "atom.TwinWithEnum.NEXT.description", "atom.TwinWithEnum.NEXT.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.TwinWithEnum PREV = new TwinWithEnum("PREV", "atom.TwinWithEnum.PREV.description", "atom.TwinWithEnum.PREV.code", "", "", "");
    protected TwinWithEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

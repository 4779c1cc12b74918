package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's WsWorkStateEnum: declares only what the crane module calls.
 */
public class WsWorkStateEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.WsWorkStateEnum SUSPENDED = new WsWorkStateEnum("SUSPENDED", "atom.WsWorkStateEnum.SUSPENDED.description", "atom.WsWorkStateEnum.SUSPENDED.code", "", "", "");
    protected WsWorkStateEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

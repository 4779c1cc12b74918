package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's WsWorkStateEnum: declares only what the crane module calls.
 */
public class WsWorkStateEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.WsWorkStateEnum SUSPENDED = new WsWorkStateEnum("SUSPENDED", "atom.WsWorkStateEnum.SUSPENDED.description", "atom.WsWorkStateEnum.SUSPENDED.code", "", "", "");
    protected WsWorkStateEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

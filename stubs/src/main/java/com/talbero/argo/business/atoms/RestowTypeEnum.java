package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's RestowTypeEnum: declares only what the crane module calls.
 */
public class RestowTypeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.RestowTypeEnum NONE = new RestowTypeEnum("NONE", "atom.RestowTypeEnum.NONE.description", "atom.RestowTypeEnum.NONE.code", "", "", "");
    public static final com.talbero.argo.business.atoms.RestowTypeEnum RESTOW = new RestowTypeEnum("RESTOW", "atom.RestowTypeEnum.RESTOW.description", "atom.RestowTypeEnum.RESTOW.code", "", "", "");
    public static final com.talbero.argo.business.atoms.RestowTypeEnum SHIFT = new RestowTypeEnum("SHIFT", "atom.RestowTypeEnum.SHIFT.description", "atom.RestowTypeEnum.SHIFT.code", "", "", "");
    protected RestowTypeEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

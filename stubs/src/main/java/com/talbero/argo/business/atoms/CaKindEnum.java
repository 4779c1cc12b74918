package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's CaKindEnum: declares only what the crane module calls.
 */
public class CaKindEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.CaKindEnum NONE = new CaKindEnum("NONE", "atom.CaKindEnum.NONE.description", "atom.CaKindEnum.NONE.code", "", "", "");
    protected CaKindEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
    public static java.util.List getEnumList() {
        return getEnumList(CaKindEnum.class);
    }
}

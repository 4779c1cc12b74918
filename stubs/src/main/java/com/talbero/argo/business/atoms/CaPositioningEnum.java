package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's CaPositioningEnum: declares only what the crane module calls, in
 * the order of their XPS values (1 before a work queue, 2 during a shift, 3 after a work queue).
 */
public class CaPositioningEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.CaPositioningEnum PRE_WQ = new CaPositioningEnum("PRE_WQ", "atom.CaPositioningEnum.PRE_WQ.description", "atom.CaPositioningEnum.PRE_WQ.code", "", "", "");
    public static final com.talbero.argo.business.atoms.CaPositioningEnum FIXED_START = new CaPositioningEnum("FIXED_START", "atom.CaPositioningEnum.FIXED_START.description", "atom.CaPositioningEnum.FIXED_START.code", "", "", "");
    public static final com.talbero.argo.business.atoms.CaPositioningEnum POST_WQ = new CaPositioningEnum("POST_WQ", "atom.CaPositioningEnum.POST_WQ.description", "atom.CaPositioningEnum.POST_WQ.code", "", "", "");
    protected CaPositioningEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
    public static java.util.List getEnumList() {
        return getEnumList(CaPositioningEnum.class);
    }
}

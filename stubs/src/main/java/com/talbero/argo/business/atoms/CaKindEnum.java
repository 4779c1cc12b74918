/*
 * Declares one atom, NONE; getEnumList passes this class to the inherited getEnumList.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's CaKindEnum: declares only what the crane module calls.
 */
public class CaKindEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.CaKindEnum NONE = new CaKindEnum("NONE", "atom.CaKindEnum.NONE.description", "atom.CaKindEnum.NONE.code", "", "", "");
    protected CaKindEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
    public static java.util.List getEnumList() {
        return getEnumList(CaKindEnum.class);
    }
}

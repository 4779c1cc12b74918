/*
 * Declares one role atom, LINEOP, with description and code keys named after it.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's BizRoleEnum: declares only what the crane module calls.
 */
public class BizRoleEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.BizRoleEnum LINEOP = new BizRoleEnum("LINEOP", "atom.BizRoleEnum.LINEOP.description", "atom.BizRoleEnum.LINEOP.code", "", "", "");
    protected BizRoleEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

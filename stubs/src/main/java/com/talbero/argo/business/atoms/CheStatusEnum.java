/*
 * Declares the single WORKING status atom with its resource keys.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's CheStatusEnum: declares only what the crane module calls.
 */
public class CheStatusEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.CheStatusEnum WORKING = new CheStatusEnum("WORKING", "atom.CheStatusEnum.WORKING.description", "atom.CheStatusEnum.WORKING.code", "", "", "");
    protected CheStatusEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

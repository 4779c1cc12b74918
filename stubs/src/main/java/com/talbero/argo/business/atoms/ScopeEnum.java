/*
 * Declares the single ScopeEnum constant YARD, keyed by that name.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's ScopeEnum: declares only what the crane module calls.
 */
public class ScopeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.ScopeEnum YARD = new ScopeEnum("YARD", "atom.ScopeEnum.YARD.description", "atom.ScopeEnum.YARD.code", "", "", "");
    protected ScopeEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

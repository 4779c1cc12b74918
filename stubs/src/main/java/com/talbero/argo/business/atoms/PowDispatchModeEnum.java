/*
 * Declares the PowDispatchModeEnum constants A4, OPEN and QUEUED, each keyed by its field name
 * with empty colour and icon strings.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's PowDispatchModeEnum: declares only what the crane module calls.
 */
public class PowDispatchModeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.PowDispatchModeEnum A4 = new PowDispatchModeEnum("A4", "atom.PowDispatchModeEnum.A4.description", "atom.PowDispatchModeEnum.A4.code", "", "", "");
    public static final com.talbero.argo.business.atoms.PowDispatchModeEnum OPEN = new PowDispatchModeEnum("OPEN", "atom.PowDispatchModeEnum.OPEN.description", "atom.PowDispatchModeEnum.OPEN.code", "", "", "");
    public static final com.talbero.argo.business.atoms.PowDispatchModeEnum QUEUED = new PowDispatchModeEnum("QUEUED", "atom.PowDispatchModeEnum.QUEUED.description", "atom.PowDispatchModeEnum.QUEUED.code", "", "", "");
    protected PowDispatchModeEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

/*
 * Declares five equipment kind atoms, AGV, QC, ITV, RTG and SC, each with description and code
 * keys named after it.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's CheKindEnum: declares only what the crane module calls.
 */
public class CheKindEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.CheKindEnum AGV = new CheKindEnum("AGV", "atom.CheKindEnum.AGV.description", "atom.CheKindEnum.AGV.code", "", "", "");
    public static final com.talbero.argo.business.atoms.CheKindEnum QC = new CheKindEnum("QC", "atom.CheKindEnum.QC.description", "atom.CheKindEnum.QC.code", "", "", "");
    public static final com.talbero.argo.business.atoms.CheKindEnum ITV = new CheKindEnum("ITV", "atom.CheKindEnum.ITV.description", "atom.CheKindEnum.ITV.code", "", "", "");
    public static final com.talbero.argo.business.atoms.CheKindEnum RTG = new CheKindEnum("RTG", "atom.CheKindEnum.RTG.description", "atom.CheKindEnum.RTG.code", "", "", "");
    public static final com.talbero.argo.business.atoms.CheKindEnum SC = new CheKindEnum("SC", "atom.CheKindEnum.SC.description", "atom.CheKindEnum.SC.code", "", "", "");
    protected CheKindEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

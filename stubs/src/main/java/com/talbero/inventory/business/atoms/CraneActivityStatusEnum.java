package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's CraneActivityStatusEnum: declares only what the crane module calls.
 */
public class CraneActivityStatusEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.CraneActivityStatusEnum PLANNED = new CraneActivityStatusEnum("PLANNED", "atom.CraneActivityStatusEnum.PLANNED.description", "atom.CraneActivityStatusEnum.PLANNED.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.CraneActivityStatusEnum STARTED = new CraneActivityStatusEnum("STARTED", "atom.CraneActivityStatusEnum.STARTED.description", "atom.CraneActivityStatusEnum.STARTED.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.CraneActivityStatusEnum STOPPED = new CraneActivityStatusEnum("STOPPED", "atom.CraneActivityStatusEnum.STOPPED.description", "atom.CraneActivityStatusEnum.STOPPED.code", "", "", "");
    protected CraneActivityStatusEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's CraneOperationModeEnum: declares only what the crane module calls.
 */
public class CraneOperationModeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.CraneOperationModeEnum QUAD = new CraneOperationModeEnum("QUAD", "atom.CraneOperationModeEnum.QUAD.description", "atom.CraneOperationModeEnum.QUAD.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.CraneOperationModeEnum SINGLE = new CraneOperationModeEnum("SINGLE", "atom.CraneOperationModeEnum.SINGLE.description", "atom.CraneOperationModeEnum.SINGLE.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.CraneOperationModeEnum TANDEM = new CraneOperationModeEnum("TANDEM", "atom.CraneOperationModeEnum.TANDEM.description", "atom.CraneOperationModeEnum.TANDEM.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.CraneOperationModeEnum TWIN = new CraneOperationModeEnum("TWIN", "atom.CraneOperationModeEnum.TWIN.description", "atom.CraneOperationModeEnum.TWIN.code", "", "", "");
    protected CraneOperationModeEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

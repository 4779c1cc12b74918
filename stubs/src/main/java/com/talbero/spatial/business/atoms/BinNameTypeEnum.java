package com.talbero.spatial.business.atoms;

/**
 * Stand-in for the host platform's BinNameTypeEnum: declares only what the crane module calls.
 */
public class BinNameTypeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.spatial.business.atoms.BinNameTypeEnum ALTERNATE = new BinNameTypeEnum("ALTERNATE", "atom.BinNameTypeEnum.ALTERNATE.description", "atom.BinNameTypeEnum.ALTERNATE.code", "", "", "");
    public static final com.talbero.spatial.business.atoms.BinNameTypeEnum STANDARD = new BinNameTypeEnum("STANDARD", "atom.BinNameTypeEnum.STANDARD.description", "atom.BinNameTypeEnum.STANDARD.code", "", "", "");
    protected BinNameTypeEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

package com.talbero.spatial.business.atoms;

/**
 * Stand-in for the host platform's BinNameTypeEnum: declares only what the crane module calls.
 */
public class BinNameTypeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.spatial.business.atoms.BinNameTypeEnum ALTERNATE = new BinNameTypeEnum("ALTERNATE", "atom.BinNameTypeEnum.ALTERNATE.description", "atom.BinNameTypeEnum.ALTERNATE.code", "", "", "");
    public static final com.talbero.spatial.business.atoms.BinNameTypeEnum STANDARD = new BinNameTypeEnum("STANDARD", "atom.BinNameTypeEnum.STANDARD.description", "atom.BinNameTypeEnum.STANDARD.code", "", "", "");
    protected BinNameTypeEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

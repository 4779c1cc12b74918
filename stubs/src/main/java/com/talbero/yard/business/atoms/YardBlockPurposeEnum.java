package com.talbero.yard.business.atoms;

/**
 * Stand-in for the host platform's YardBlockPurposeEnum: declares only what the crane module calls.
 */
public class YardBlockPurposeEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.yard.business.atoms.YardBlockPurposeEnum APRN = new YardBlockPurposeEnum("APRN", "atom.YardBlockPurposeEnum.APRN.description", "atom.YardBlockPurposeEnum.APRN.code", "", "", "");
    protected YardBlockPurposeEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

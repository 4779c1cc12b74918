package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's EquipClassEnum: declares only what the crane module calls.
 */
public class EquipClassEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.EquipClassEnum CONTAINER = new EquipClassEnum("CONTAINER", "atom.EquipClassEnum.CONTAINER.description", "atom.EquipClassEnum.CONTAINER.code", "", "", "");
    protected EquipClassEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's ContainerColorByEnum: declares only what the crane module calls.
 */
public class ContainerColorByEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.ContainerColorByEnum CATEGORY = new ContainerColorByEnum("CATEGORY", "atom.ContainerColorByEnum.CATEGORY.description", "atom.ContainerColorByEnum.CATEGORY.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.ContainerColorByEnum HEIGHT = new ContainerColorByEnum("HEIGHT", "atom.ContainerColorByEnum.HEIGHT.description", "atom.ContainerColorByEnum.HEIGHT.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.ContainerColorByEnum LENGTH = new ContainerColorByEnum("LENGTH", "atom.ContainerColorByEnum.LENGTH.description", "atom.ContainerColorByEnum.LENGTH.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.ContainerColorByEnum MOVE_STAGE = new ContainerColorByEnum("MOVE_STAGE", "atom.ContainerColorByEnum.MOVE_STAGE.description", "atom.ContainerColorByEnum.MOVE_STAGE.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.ContainerColorByEnum NOM_LENGTH = new ContainerColorByEnum("NOM_LENGTH", "atom.ContainerColorByEnum.NOM_LENGTH.description", "atom.ContainerColorByEnum.NOM_LENGTH.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.ContainerColorByEnum POD = new ContainerColorByEnum("POD", "atom.ContainerColorByEnum.POD.description", "atom.ContainerColorByEnum.POD.code", "", "", "");
    protected ContainerColorByEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
    public static ContainerColorByEnum getEnum(java.lang.String inName) {
        return (ContainerColorByEnum) getEnum(ContainerColorByEnum.class, inName);
    }
    public static java.util.List getEnumList() {
        return getEnumList(ContainerColorByEnum.class);
    }
}

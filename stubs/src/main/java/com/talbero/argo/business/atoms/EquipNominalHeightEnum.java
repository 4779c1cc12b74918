/*
 * Declares 16 nominal height atoms, NOM10 to NOM130, in string order of their keys rather than by
 * number, so NOM102 comes before NOM21. Each gets description and code keys named after it.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's EquipNominalHeightEnum: declares only what the crane module calls.
 */
public class EquipNominalHeightEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.EquipNominalHeightEnum NOM10 = new EquipNominalHeightEnum("NOM10", "atom.EquipNominalHeightEnum.NOM10.description", "atom.EquipNominalHeightEnum.NOM10.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipNominalHeightEnum NOM102 = new EquipNominalHeightEnum("NOM102", "atom.EquipNominalHeightEnum.NOM102.description", "atom.EquipNominalHeightEnum.NOM102.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipNominalHeightEnum NOM106 = new EquipNominalHeightEnum("NOM106", "atom.EquipNominalHeightEnum.NOM106.description", "atom.EquipNominalHeightEnum.NOM106.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipNominalHeightEnum NOM114 = new EquipNominalHeightEnum("NOM114", "atom.EquipNominalHeightEnum.NOM114.description", "atom.EquipNominalHeightEnum.NOM114.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipNominalHeightEnum NOM116 = new EquipNominalHeightEnum("NOM116", "atom.EquipNominalHeightEnum.NOM116.description", "atom.EquipNominalHeightEnum.NOM116.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipNominalHeightEnum NOM130 = new EquipNominalHeightEnum("NOM130", "atom.EquipNominalHeightEnum.NOM130.description", "atom.EquipNominalHeightEnum.NOM130.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipNominalHeightEnum NOM21 = new EquipNominalHeightEnum("NOM21", "atom.EquipNominalHeightEnum.NOM21.description", "atom.EquipNominalHeightEnum.NOM21.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipNominalHeightEnum NOM40 = new EquipNominalHeightEnum("NOM40", "atom.EquipNominalHeightEnum.NOM40.description", "atom.EquipNominalHeightEnum.NOM40.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipNominalHeightEnum NOM43 = new EquipNominalHeightEnum("NOM43", "atom.EquipNominalHeightEnum.NOM43.description", "atom.EquipNominalHeightEnum.NOM43.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipNominalHeightEnum NOM49 = new EquipNominalHeightEnum("NOM49", "atom.EquipNominalHeightEnum.NOM49.description", "atom.EquipNominalHeightEnum.NOM49.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipNominalHeightEnum NOM76 = new EquipNominalHeightEnum("NOM76", "atom.EquipNominalHeightEnum.NOM76.description", "atom.EquipNominalHeightEnum.NOM76.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipNominalHeightEnum NOM80 = new EquipNominalHeightEnum("NOM80", "atom.EquipNominalHeightEnum.NOM80.description", "atom.EquipNominalHeightEnum.NOM80.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipNominalHeightEnum NOM86 = new EquipNominalHeightEnum("NOM86", "atom.EquipNominalHeightEnum.NOM86.description", "atom.EquipNominalHeightEnum.NOM86.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipNominalHeightEnum NOM90 = new EquipNominalHeightEnum("NOM90", "atom.EquipNominalHeightEnum.NOM90.description", "atom.EquipNominalHeightEnum.NOM90.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipNominalHeightEnum NOM91 = new EquipNominalHeightEnum("NOM91", "atom.EquipNominalHeightEnum.NOM91.description", "atom.EquipNominalHeightEnum.NOM91.code", "", "", "");
    public static final com.talbero.argo.business.atoms.EquipNominalHeightEnum NOM96 = new EquipNominalHeightEnum("NOM96", "atom.EquipNominalHeightEnum.NOM96.description", "atom.EquipNominalHeightEnum.NOM96.code", "", "", "");
    protected EquipNominalHeightEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

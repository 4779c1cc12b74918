/*
 * Declares six UnitCategoryEnum constants, DOMESTIC, EXPORT, IMPORT, STORAGE, THROUGH and
 * TRANSSHIP, each keyed by its field name with empty colour and icon strings.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's UnitCategoryEnum: declares only what the crane module calls.
 */
public class UnitCategoryEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.UnitCategoryEnum DOMESTIC = new UnitCategoryEnum("DOMESTIC", "atom.UnitCategoryEnum.DOMESTIC.description", "atom.UnitCategoryEnum.DOMESTIC.code", "", "", "");
    public static final com.talbero.argo.business.atoms.UnitCategoryEnum EXPORT = new UnitCategoryEnum("EXPORT", "atom.UnitCategoryEnum.EXPORT.description", "atom.UnitCategoryEnum.EXPORT.code", "", "", "");
    public static final com.talbero.argo.business.atoms.UnitCategoryEnum IMPORT = new UnitCategoryEnum("IMPORT", "atom.UnitCategoryEnum.IMPORT.description", "atom.UnitCategoryEnum.IMPORT.code", "", "", "");
    public static final com.talbero.argo.business.atoms.UnitCategoryEnum STORAGE = new UnitCategoryEnum("STORAGE", "atom.UnitCategoryEnum.STORAGE.description", "atom.UnitCategoryEnum.STORAGE.code", "", "", "");
    public static final com.talbero.argo.business.atoms.UnitCategoryEnum THROUGH = new UnitCategoryEnum("THROUGH", "atom.UnitCategoryEnum.THROUGH.description", "atom.UnitCategoryEnum.THROUGH.code", "", "", "");
    public static final com.talbero.argo.business.atoms.UnitCategoryEnum TRANSSHIP = new UnitCategoryEnum("TRANSSHIP", "atom.UnitCategoryEnum.TRANSSHIP.description", "atom.UnitCategoryEnum.TRANSSHIP.code", "", "", "");
    protected UnitCategoryEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

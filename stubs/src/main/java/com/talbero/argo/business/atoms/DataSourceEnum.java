/*
 * Declares two data source atoms, TESTING and UI_DISCHARGELIST, with resource keys named after
 * each.
 */
package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's DataSourceEnum: declares only what the crane module calls.
 */
public class DataSourceEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.DataSourceEnum TESTING = new DataSourceEnum("TESTING", "atom.DataSourceEnum.TESTING.description", "atom.DataSourceEnum.TESTING.code", "", "", "");
    public static final com.talbero.argo.business.atoms.DataSourceEnum UI_DISCHARGELIST = new DataSourceEnum("UI_DISCHARGELIST", "atom.DataSourceEnum.UI_DISCHARGELIST.description", "atom.DataSourceEnum.UI_DISCHARGELIST.code", "", "", "");
    protected DataSourceEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}

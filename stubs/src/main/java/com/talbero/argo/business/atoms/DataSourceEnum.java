package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's DataSourceEnum: declares only what the crane module calls.
 */
public class DataSourceEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.argo.business.atoms.DataSourceEnum TESTING = new DataSourceEnum("TESTING", "atom.DataSourceEnum.TESTING.description", "atom.DataSourceEnum.TESTING.code", "", "", "");
    public static final com.talbero.argo.business.atoms.DataSourceEnum UI_DISCHARGELIST = new DataSourceEnum("UI_DISCHARGELIST", "atom.DataSourceEnum.UI_DISCHARGELIST.description", "atom.DataSourceEnum.UI_DISCHARGELIST.code", "", "", "");
    protected DataSourceEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}

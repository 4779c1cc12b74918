package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's TimeFrameEnum: the time frames a view offers, keyed like
 * TimeFrame (CURRENT, COMPOSITE).
 */
public class TimeFrameEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.TimeFrameEnum CURRENT = new TimeFrameEnum("CURRENT", "atom.TimeFrameEnum.CURRENT.description", "atom.TimeFrameEnum.CURRENT.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.TimeFrameEnum COMPOSITE = new TimeFrameEnum("COMPOSITE", "atom.TimeFrameEnum.COMPOSITE.description", "atom.TimeFrameEnum.COMPOSITE.code", "", "", "");
    protected TimeFrameEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
    public static java.util.List getEnumList() {
        return getEnumList(TimeFrameEnum.class);
    }
}

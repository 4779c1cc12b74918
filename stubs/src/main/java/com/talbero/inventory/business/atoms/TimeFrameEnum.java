package com.talbero.inventory.business.atoms;

/**
 * Stand-in for the host platform's TimeFrameEnum: the time frames a view offers, keyed like
 * TimeFrame (CURRENT, COMPOSITE).
 */
public class TimeFrameEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.inventory.business.atoms.TimeFrameEnum CURRENT = new TimeFrameEnum("CURRENT", "atom.TimeFrameEnum.CURRENT.description", "atom.TimeFrameEnum.CURRENT.code", "", "", "");
    public static final com.talbero.inventory.business.atoms.TimeFrameEnum COMPOSITE = new TimeFrameEnum("COMPOSITE", "atom.TimeFrameEnum.COMPOSITE.description", "atom.TimeFrameEnum.COMPOSITE.code", "", "", "");
    protected TimeFrameEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
    public static java.util.List getEnumList() {
        return getEnumList(TimeFrameEnum.class);
    }
}

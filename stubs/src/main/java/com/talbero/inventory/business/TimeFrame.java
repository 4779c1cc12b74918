package com.talbero.inventory.business;

/**
 * Stand-in for the host platform's TimeFrame: which positions a view shows, the current ones or the
 * current and planned ones together.
 */
public final class TimeFrame implements java.io.Serializable {
    public static final TimeFrame CURRENT = new TimeFrame("CURRENT");
    public static final TimeFrame COMPOSITE = new TimeFrame("COMPOSITE");

    private final String _name;

    private TimeFrame(String inName) {
        _name = inName;
    }

    /**
     * The time frame of the given name, or null for an unknown name.
     */
    public static TimeFrame valueOf(String inName) {
        if (CURRENT._name.equals(inName)) {
            return CURRENT;
        }
        return COMPOSITE._name.equals(inName) ? COMPOSITE : null;
    }

    @Override
    public String toString() {
        return _name;
    }
}

package com.talbero.control.portal;

/**
 * Stand-in for the host platform's SpreaderOrientation: declares only what the crane module calls.
 */
public class SpreaderOrientation {
    protected SpreaderOrientation() {
    }
    public SpreaderOrientation(com.talbero.control.portal.SpreaderOrientation.SpreaderPositionEnum p0, java.lang.Object p1) {
    }
    public com.talbero.control.portal.SpreaderOrientation.HoistPositionEnum getHoistPosition() {
        return null;
    }
    public com.talbero.control.portal.SpreaderOrientation.SpreaderPositionEnum getSpreaderPosition() {
        return null;
    }
    public enum HoistPositionEnum {
        CENTER, LANDSIDE, WATERSIDE;
    }
    public enum SpreaderPositionEnum {
        CENTER, HIGHBOLLARD, LOWBOLLARD;
    }
}

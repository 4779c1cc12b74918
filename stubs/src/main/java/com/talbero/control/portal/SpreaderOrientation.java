package com.talbero.control.portal;

/**
 * Stand-in for the host platform's SpreaderOrientation: a spreader position and a hoist position.
 */
public class SpreaderOrientation {
    protected SpreaderOrientation() {
    }
    public SpreaderOrientation(com.talbero.control.portal.SpreaderOrientation.SpreaderPositionEnum p0, java.lang.Object p1) {
        _spreader = p0;
        _hoist = (HoistPositionEnum) p1;
    }
    private SpreaderPositionEnum _spreader;
    private HoistPositionEnum _hoist;
    public com.talbero.control.portal.SpreaderOrientation.HoistPositionEnum getHoistPosition() {
        return _hoist;
    }
    public com.talbero.control.portal.SpreaderOrientation.SpreaderPositionEnum getSpreaderPosition() {
        return _spreader;
    }
    public enum HoistPositionEnum {
        CENTER, LANDSIDE, WATERSIDE;
    }
    public enum SpreaderPositionEnum {
        CENTER, HIGHBOLLARD, LOWBOLLARD;
    }
}

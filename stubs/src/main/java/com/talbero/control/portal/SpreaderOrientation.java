package com.talbero.control.portal;

/**
 * Stand-in for the host platform's SpreaderOrientation: a spreader position and a hoist position.
 */
public class SpreaderOrientation {
    protected SpreaderOrientation() {
    }
    public SpreaderOrientation(com.talbero.control.portal.SpreaderOrientation.SpreaderPositionEnum inSpreaderPosition, java.lang.Object inHoistPosition) {
        _spreader = inSpreaderPosition;
        _hoist = (HoistPositionEnum) inHoistPosition;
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

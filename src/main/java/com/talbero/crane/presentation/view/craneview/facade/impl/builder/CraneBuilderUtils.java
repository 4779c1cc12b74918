package com.talbero.crane.presentation.view.craneview.facade.impl.builder;

import com.talbero.control.eci.EciQcPosition;
import com.talbero.control.portal.SpreaderOrientation;

import org.jetbrains.annotations.NotNull;

/**
 * Maps the spreader orientation of a raw crane position onto the view's hoist and spreader
 * positions.
 */
public class CraneBuilderUtils {
    private CraneBuilderUtils() {
    }


    public static enum HoistPos {
        WATER_SIDE,
        CENTER_SIDE,
        LAND_SIDE
    }

    public static enum SpreaderPos {
        LOW_BOLLARD,
        CENTER_BOLLARD,
         HIGH_BOLLARD
    }

    /**
     * Never returns null. A missing orientation, a missing hoist position or an unmapped raw value
     * all yield CENTER_SIDE.
     */
    @NotNull
    public static HoistPos getHoistPosition(@NotNull EciQcPosition inRawPos) {
        SpreaderOrientation spreaderOrientation = inRawPos.getQcSpreaderOrientation();
        HoistPos hoistPos;
        if (spreaderOrientation == null) {
            hoistPos = HoistPos.CENTER_SIDE; // Rather than dimension spot off invalid input, return a default.
        } else {
            SpreaderOrientation.HoistPositionEnum rawHoistPos = spreaderOrientation.getHoistPosition();
            if (rawHoistPos == null) {
                hoistPos = HoistPos.CENTER_SIDE; // Rather than dimension spot off invalid input, return a default.
            } else {
                switch (rawHoistPos) {
                    case WATERSIDE:
                        hoistPos = HoistPos.WATER_SIDE;
                        break;
                    case CENTER:
                        hoistPos = HoistPos.CENTER_SIDE;
                        break;
                    case LANDSIDE:
                        hoistPos = HoistPos.LAND_SIDE;
                        break;
                    default:
                        hoistPos = HoistPos.CENTER_SIDE; // Rather than dimension spot off invalid input, return a default.
                }
            }
        }
        return hoistPos;
    }

    /**
     * Never returns null. A missing orientation, a missing spreader position or an unmapped raw
     * value all yield CENTER_BOLLARD, in the same way as getHoistPosition.
     */
    @NotNull
    public static SpreaderPos getSpreaderPosition(@NotNull EciQcPosition inRawPos) {
        SpreaderOrientation spreaderOrientation = inRawPos.getQcSpreaderOrientation();
        SpreaderPos spreaderPos;
        if (spreaderOrientation == null) {
            spreaderPos = SpreaderPos.CENTER_BOLLARD; // Rather than dimension spot off invalid input, return a default.
        } else {
            SpreaderOrientation.SpreaderPositionEnum rawSpreaderPos = spreaderOrientation.getSpreaderPosition();
            if (rawSpreaderPos == null) {
                spreaderPos = SpreaderPos.CENTER_BOLLARD; // Rather than dimension spot off invalid input, return a default.
            } else {
                switch (rawSpreaderPos) {
                    case LOWBOLLARD:
                        spreaderPos = SpreaderPos.LOW_BOLLARD;
                        break;
                    case CENTER:
                        spreaderPos = SpreaderPos.CENTER_BOLLARD;
                        break;
                    case HIGHBOLLARD:
                        spreaderPos = SpreaderPos.HIGH_BOLLARD;
                        break;
                    default:
                        spreaderPos = SpreaderPos.CENTER_BOLLARD; // Rather than dimension spot off invalid input, return a default.
                }
            }
        }
        return spreaderPos;
    }
}

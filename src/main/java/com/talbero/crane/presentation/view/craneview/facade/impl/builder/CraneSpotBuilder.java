/*
 * Mirrors the slot builder contract for spots. It holds string fragments for spot ids, a SpotType
 * with the same short, long-home and long-hang split, and methods that yield a spot id and a spot
 * model.
 */
package com.talbero.crane.presentation.view.craneview.facade.impl.builder;

import com.talbero.crane.presentation.view.craneview.model.CraneViewSpotModel;

import org.jetbrains.annotations.NotNull;

public interface CraneSpotBuilder {
    public static final String SPOT_ID_PORTAL_PREFIX = "PT";
    public static final String SPOT_ID_BACKREACH_PREFIX = "BR";
    
    public static final String SPOT_ID_HIGH_BOLLARD_SUFFIX = "_HB";
    public static final String SPOT_ID_CENTER_BOLLARD_SUFFIX = "_CB";
    public static final String SPOT_ID_LOW_BOLLARD_SUFFIX = "_LB";

    public static final String SPOT_ID_SHORT_SUFFIX = "_SHORT";
    public static final String SPOT_ID_HOME_SUFFIX = "_HOME";
    public static final String SPOT_ID_HANG_SUFFIX = "_HANG";

    /**
     * isLong is false only for SHORT; the two LONG constants name the two halves of a long item.
     */
    public static enum SpotType {
        SHORT(false),
        LONG_HOME(true),
        LONG_HANG(true);

        public boolean isLong() {
            return _isLong;
        }

        private SpotType(boolean inIsLong) {
            _isLong = inIsLong;
        }

        private boolean _isLong;
    }


    @NotNull String toSpotId();

    @NotNull CraneViewSpotModel toSpot();
}

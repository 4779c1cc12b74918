/*
 * Declares how a slot builder names and produces one slot of the crane view, and holds the prefix
 * and suffix fragments that slot ids are made from. CraneContainerBuilder gets one builder per
 * slot type and collects the toSlotId results. A short container uses SHORT, and a long one uses
 * LONG_HOME and LONG_HANG.
 */
package com.talbero.crane.presentation.view.craneview.facade.impl.builder;

import com.talbero.crane.presentation.view.craneview.model.CraneViewSlotModel;

import org.jetbrains.annotations.NotNull;

public interface CraneSlotBuilder {
    public static final String SLOT_ID_STRUCTURE_PREFIX = "STR";
    public static final String SLOT_ID_GROUND_PREFIX = "GND";
    public static final String SLOT_ID_VEHICLE_PREFIX = "VIC";

    public static final String SLOT_ID_MAIN_TROLLEY_SUFFIX = "_MT";
    public static final String SLOT_ID_PLATFORM_SUFFIX = "_PF";
    public static final String SLOT_ID_SECONDARY_TROLLEY_SUFFIX = "_ST";
    public static final String SLOT_ID_PORTAL_SUFFIX = "_PT";
    public static final String SLOT_ID_BACKREACH_SUFFIX = "_BR";
    public static final String SLOT_ID_BACKREACH_SUFFIX_PLAIN = "BR";
    public static final String SLOT_ID_WATER_SIDE_SUFFIX = "_WS";
    public static final String SLOT_ID_CENTER_SIDE_SUFFIX = "_CS";
    public static final String SLOT_ID_LAND_SIDE_SUFFIX = "_LS";

    public static final String SLOT_ID_HIGH_BOLLARD_SUFFIX = "_HB";
    public static final String SLOT_ID_CENTER_BOLLARD_SUFFIX = "_CB";
    public static final String SLOT_ID_LOW_BOLLARD_SUFFIX = "_LB";

    public static final String SLOT_ID_SHORT_SUFFIX = "_SHORT";
    public static final String SLOT_ID_HOME_SUFFIX = "_HOME";
    public static final String SLOT_ID_HANG_SUFFIX = "_HANG";

    /**
     * isLong is true for both halves of a long container, so SHORT is the only type for which it
     * is false.
     */
    public static enum SlotType {
        SHORT(false),
        LONG_HOME(true),
        LONG_HANG(true);

        public boolean isLong() {
            return _isLong;
        }

        private SlotType(boolean inIsLong) {
            _isLong = inIsLong;
        }

        private boolean _isLong;
    }


    /**
     * CraneContainerBuilder stores only these ids, and a RuntimeException thrown here makes it
     * drop the container.
     */
    @NotNull String toSlotId();

    @NotNull CraneViewSlotModel toSlot();
}

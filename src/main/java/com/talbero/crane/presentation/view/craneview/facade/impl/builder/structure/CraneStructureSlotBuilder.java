/*
 * Turns a crane structure position (platform or spreader) into a slot id and a grid placement for
 * the crane view. The short constructor resolves the spreader position from the raw position and
 * delegates to the full one. The full constructor picks the structure key and row count from
 * position type and trolley, then the row from the hoist position, then the column and side gaps
 * from the spreader position, which is overridden for long slots. The id grows by appending a
 * suffix at each step, e.g. STR_MT_LS_LB_HOME. Any unhandled or missing input throws
 * AssertionError, so a built object always has both fields set.
 */
package com.talbero.crane.presentation.view.craneview.facade.impl.builder.structure;

import com.talbero.argo.business.model.EciCraneTrolleyType;
import com.talbero.control.eci.EciQcPosition;
import com.talbero.control.eci.api.EciPosType;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneBuilderUtils;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneBuilderUtils.HoistPos;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneBuilderUtils.SpreaderPos;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneSlotBuilder;
import com.talbero.crane.presentation.view.craneview.model.CraneViewSlotModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewSlotModel.SlotGap;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

/**
 * Does all its work in the constructor; the two accessors only return the stored results.
 */
public class CraneStructureSlotBuilder
        implements CraneSlotBuilder {

    /**
     * Create a new {@link CraneStructureSlotBuilder} object.
     *
     * @param inRawPos        the {@link EciQcPosition} object serving as a source of data.
     * @param inSlotType      the slot type.
     */
    public CraneStructureSlotBuilder(@NotNull final EciQcPosition inRawPos,
                                     @NotNull final SlotType inSlotType) {
        // The resolved spreader position only matters for SHORT slots, because the full
        // constructor replaces it for both long slot types.
        this(inRawPos, CraneBuilderUtils.getSpreaderPosition(inRawPos), inSlotType);
    }

    @Override
    @NotNull
    public String toSlotId() {
        return _slotId;
    }

    @Override
    @NotNull
    public CraneViewSlotModel toSlot() {
        return _slotModel;
    }


    //------------------------------------------------------------------------------
    // Constructors

    /**
     * Create a new {@link CraneStructureSlotBuilder} object.
     *
     * @param inRawPos        the raw position {@link EciQcPosition}.
     * @param inSpreaderPos   the resolved spreader position {@link SpreaderPos}.
     * @param inSlotType      the slot type.
     */
    @SuppressWarnings("ConstantConditions")
    public CraneStructureSlotBuilder(@NotNull final EciQcPosition inRawPos,
                                     @NotNull final SpreaderPos inSpreaderPos,
                                     @NotNull final SlotType inSlotType) {
        final EciPosType eciPosType = inRawPos.getEciPosType();
        final EciCraneTrolleyType trolley = inRawPos.getEciCraneTrolleyType();
        // This may be null; it is checked after the type switch so that every error message can
        // report all four inputs.
        final HoistPos hoistPos = CraneBuilderUtils.getHoistPosition(inRawPos);
        SpreaderPos spreaderPos = inSpreaderPos;

        // Determine rows (single or double) and structure key (PF, MT or ST).
        final GridSize gridSize;
        String slotId;
        // Only QCPLATFORM and QCSPREADER are accepted. The platform is always double row, while a
        // spreader's row count depends on which trolley carries it.
        switch (eciPosType) {
            case QCPLATFORM :
                gridSize = GridSize.DOUBLE_ROW;
                slotId = "STR_PF";
                break;
            case QCSPREADER :
                // The explicit check is required because switching on a null enum throws
                // NullPointerException rather than reaching the default branch.
                if (trolley == null) {
                    throw new AssertionError(
                            "Missing crane structure trolley [type=" + eciPosType + " trolley=" + trolley + " hoist=" + hoistPos + " spreader=" + spreaderPos + "].");
                }
                // A main trolley gets a double-row grid (STR_MT), and a portal trolley a
                // single-row grid (STR_ST).
                switch (trolley) {
                    case MAIN   :
                        gridSize = GridSize.DOUBLE_ROW;
                        slotId = "STR_MT";
                        break;
                    case PORTAL :
                        gridSize = GridSize.SINGLE_ROW;
                        slotId = "STR_ST";
                        break;
                    default     :
                        throw new AssertionError(
                                "Unhandled crane structure trolley [type=" + eciPosType + " trolley=" + trolley + " hoist=" + hoistPos + " spreader=" + spreaderPos + "].");
                }
                break;
            default:
                throw new AssertionError(
                        "Unhandled crane structure position type [type=" + eciPosType + " trolley=" + trolley + " hoist=" + hoistPos + " spreader=" + spreaderPos + "].");
        }

        // Determine hoist position (LS, CS or WS) and vertical position.
        if (hoistPos == null) {
            // As with the trolley, a null hoist position would make the switch throw
            // NullPointerException, so it is rejected here with a descriptive message.
            throw new AssertionError(
                    "Missing crane structure hoist position [type=" + eciPosType + " trolley=" + trolley + " hoist=" + hoistPos + " spreader=" + spreaderPos + "].");
        }
        final Double rowPos;
        // In a double-row grid the hoist positions map to rows 0.5 (WS), 1.0 (CS) and 1.5 (LS). In
        // a single-row grid all three sit at 0.5 and differ only in the id suffix.
        switch (hoistPos) {
            case LAND_SIDE :
                slotId += "_LS";
                switch (gridSize) {
                    case SINGLE_ROW :
                        rowPos = 0.5d;
                        break;
                    case DOUBLE_ROW :
                        rowPos = 1.5d;
                        break;
                    default: throw new AssertionError("Unhandled case " + gridSize);
                }
                break;
            case CENTER_SIDE :
                slotId += "_CS";
                switch (gridSize) {
                    case SINGLE_ROW :
                        rowPos = 0.5d;
                        break;
                    case DOUBLE_ROW :
                        rowPos = 1.0d;
                        break;
                    default: throw new AssertionError("Unhandled case " + gridSize);
                }
                break;
            case WATER_SIDE :
                slotId += "_WS";
                switch (gridSize) {
                    case SINGLE_ROW :
                        rowPos = 0.5d;
                        break;
                    case DOUBLE_ROW :
                        rowPos = 0.5d;
                        break;
                    default: throw new AssertionError("Unhandled case " + gridSize);
                }
                break;
            default :
                throw new AssertionError(
                        "Unhandled crane structure hoist position [type=" + eciPosType + " trolley=" + trolley + " hoist=" + hoistPos + " spreader=" + spreaderPos + "].");
        }

        // If this is a long slot then back it out to the heel position.
        switch (inSlotType) {
            case SHORT      : break;
            // Long slots ignore the resolved spreader position: LONG_HOME always takes the low
            // bollard column (0.5), and LONG_HANG always takes the high one (1.5).
            case LONG_HOME  : spreaderPos = SpreaderPos.LOW_BOLLARD; break;
            case LONG_HANG  : spreaderPos = SpreaderPos.HIGH_BOLLARD; break;
            default         : throw new AssertionError("Unhandled case " + inSlotType);
        }

        // Determine column horizontal position and horizontal slot gap direction.
        // BRIDGE : Slot to slot with a thin separating gap.  (e.g., BR)
        // BREAK : Slot to slot with a thick separating gap.  (e.g., PT, LS, CS, WS)
        final Double colPos;
        final SlotGap leftGap;
        final SlotGap rightGap;
        // CENTER_BOLLARD can only be reached for SHORT slots, since both long types were replaced
        // above; that is why its suffix is always _CB_SHORT.
        switch (spreaderPos) {
            case CENTER_BOLLARD :
                colPos = 1.0d;
                slotId += "_CB_SHORT";
                leftGap = SlotGap.BREAK;
                rightGap = SlotGap.BREAK;
                break;
            case LOW_BOLLARD :
                colPos = 0.5d;
                slotId += "_LB";
                // For a long slot the two halves face each other with a thin BRIDGE gap: HOME
                // bridges on its right, HANG bridges on its left. Short slots get thick BREAK gaps
                // on both sides.
                if (inSlotType.isLong()) {
                    slotId += "_HOME";
                    leftGap = SlotGap.BREAK;    // Not sure what to our left (W2E), unlike vehicle, so assume only thick.
                    rightGap = SlotGap.BRIDGE;  // Thin at HB_SHORT ; Thick for distance to hang HB_HANG.
                } else {
                    slotId += "_SHORT";
                    leftGap = SlotGap.BREAK;
                    rightGap = SlotGap.BREAK;
                }
                break;
            case HIGH_BOLLARD :
                colPos = 1.5d;
                slotId += "_HB";
                if (inSlotType.isLong()) {
                    slotId += "_HANG";
                    leftGap = SlotGap.BRIDGE;   // Thin to LB_HOME.
                    rightGap = SlotGap.BREAK;   // Not sure what to our right (W2E), unlike vehicle, so assume only thick.
                } else {
                    slotId += "_SHORT";
                    leftGap = SlotGap.BREAK;
                    rightGap = SlotGap.BREAK;
                }
                break;
            default:
                throw new AssertionError(
                        "Unhandled crane structure spreader position [type=" + eciPosType + " trolley=" + trolley + " hoist=" + hoistPos + " spreader=" + spreaderPos + "].");
        }

        // Worked example: QCSPREADER with a PORTAL trolley, CENTER_SIDE hoist, SHORT type and
        // HIGH_BOLLARD spreader gives STR_ST_CS_HB_SHORT, row 0.5, column 1.5, and BREAK gaps on
        // both sides.
        _slotId = slotId;

        // Set up the model.
        final Map<CraneViewSlotModel.Property, Object> props = new HashMap<>();
        // The same string serves as both the display name and the slot id, so two positions that
        // produce the same id share one name as well.
        props.put(CraneViewSlotModel.Property.NAME, slotId);
        props.put(CraneViewSlotModel.Property.SLOT_ID, slotId);
        props.put(CraneViewSlotModel.Property.ROW_POS, rowPos);
        props.put(CraneViewSlotModel.Property.COL_POS, colPos);
        props.put(CraneViewSlotModel.Property.LEFT_GAP, leftGap);
        props.put(CraneViewSlotModel.Property.RIGHT_GAP, rightGap);

        _slotModel = new CraneViewSlotModel(props);
    }

    /**
     * Both fields are assigned exactly once, in the full constructor, after every validation has
     * passed.
     */
    private final String _slotId;
    private final CraneViewSlotModel _slotModel;

    private static final Logger LOGGER = Logger.getLogger(CraneStructureSlotBuilder.class);

    /**
     * Row count of the structure grid. It is chosen by position type and trolley, and only affects
     * how the hoist position maps to rowPos.
     */
    private enum GridSize {
        SINGLE_ROW,
        DOUBLE_ROW;
    }
}

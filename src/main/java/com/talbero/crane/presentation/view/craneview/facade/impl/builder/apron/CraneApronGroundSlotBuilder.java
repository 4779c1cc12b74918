package com.talbero.crane.presentation.view.craneview.facade.impl.builder.apron;

import com.talbero.control.eci.EciQcPosition;
import com.talbero.control.eci.api.EciPosType;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneBuilderUtils;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneSlotBuilder;
import com.talbero.crane.presentation.view.craneview.model.CraneViewSlotModel;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

/**
 * This class helps build slot POJOs for the ground crane view use case.  Right now, this
 * class is rather simplistic because we only handle the known ground crane slot types.
 */
public class CraneApronGroundSlotBuilder implements CraneSlotBuilder {

    private String _slotId;
    private final CraneViewSlotModel _slotModel;

    /**
     * Constructor
     *
     * @param inRawPos The original, raw crane pos feature for the slot
     * @param inSlotType The format of the slot to create
     */
    public CraneApronGroundSlotBuilder(@NotNull final EciQcPosition inRawPos, @NotNull SlotType inSlotType) {
        // The spreader position is taken from the raw position itself.
        this(inRawPos, CraneBuilderUtils.getSpreaderPosition(inRawPos), inSlotType);
    }

    /**
     * Constructor
     *
     * @param inRawPos The original, raw crane pos feature for the slot, not null
     * @param inSpreaderPos The spreader position that this slot represents, not null
     * @param inSlotType The format of the slot to create, not null
     */
    public CraneApronGroundSlotBuilder(@NotNull final EciQcPosition inRawPos,
                                       @NotNull CraneBuilderUtils.SpreaderPos inSpreaderPos,
                                       @NotNull SlotType inSlotType) {

        EciPosType eciPosType = inRawPos.getEciPosType();
        Integer lanePos = inRawPos.getLaneNumber();
        CraneBuilderUtils.SpreaderPos spreaderPos = inSpreaderPos;

        String slotId;
        // The slot id prefix depends on the position type; any other type is rejected.
        switch (eciPosType) {
            case QCSTACK:
                slotId = "GND_PT";
                break;

            case QCTP:
            case QCLANE:
                slotId = "BR";
                break;

            default:
                throw new AssertionError("Unhandled crane apron position type [type=" + eciPosType +
                        " lane=" +lanePos+" spreader="+spreaderPos+"].");
        }

        // The row position is the middle of the lane
        Double rowPos;
        // With no lane the row is 0.5, the same as lane 1, but the id gets no lane suffix. For
        // lane 3: (2 + 3) / 2 = 2.5.
        if (lanePos == null) {
            rowPos = (0.0 + 1.0) / 2;
        } else {
            slotId += "_" + lanePos.toString();
            rowPos = ((double)((lanePos - 1) + lanePos)) / 2;
        }

        // Long slot types override the given spreader position: home is always low bollard and
        // hang is always high bollard. So a long slot never reaches the centre case.
        switch (inSlotType) {
            case SHORT:
                // nothing to do
                break;

            case LONG_HOME:
                spreaderPos = CraneBuilderUtils.SpreaderPos.LOW_BOLLARD;
                break;

            case LONG_HANG:
                spreaderPos = CraneBuilderUtils.SpreaderPos.HIGH_BOLLARD;
                break;


            default:
                throw new IllegalStateException("Unhandled case " + inSlotType);
        }

        // TODO Need to support OW at some point.
        Double colPos;
        CraneViewSlotModel.SlotGap leftGap, rightGap;
        // Columns are 0.5, 1.0 and 1.5 for low, centre and high. A long slot bridges the gap
        // toward the centre, while short slots break on both sides. Example id: "BR_2_LB_HOME".
        switch (spreaderPos) {
            case LOW_BOLLARD:
                colPos = 0.5;
                slotId += "_LB";
                if (inSlotType.isLong()) {
                    slotId += "_HOME";
                    leftGap = CraneViewSlotModel.SlotGap.BREAK; rightGap = CraneViewSlotModel.SlotGap.BRIDGE;
                } else {
                    slotId += "_SHORT";
                    leftGap = CraneViewSlotModel.SlotGap.BREAK; rightGap = CraneViewSlotModel.SlotGap.BREAK;
                }
                break;

            case CENTER_BOLLARD:
                colPos = 1.0;
                slotId += "_CB_SHORT";
                leftGap = CraneViewSlotModel.SlotGap.BREAK; rightGap = CraneViewSlotModel.SlotGap.BREAK;
                break;

            case HIGH_BOLLARD:
                colPos = 1.5;
                slotId += "_HB";
                if (inSlotType.isLong()) {
                    slotId += "_HANG";
                    leftGap = CraneViewSlotModel.SlotGap.BRIDGE; rightGap = CraneViewSlotModel.SlotGap.BREAK;
                } else {
                    slotId += "_SHORT";
                    leftGap = CraneViewSlotModel.SlotGap.BREAK; rightGap = CraneViewSlotModel.SlotGap.BREAK;
                }
                break;

            default:
                throw new AssertionError("Unhandled crane apron spreader position [type=" + eciPosType +
                        " lane=" +lanePos+" spreader="+spreaderPos+"].");
        }

        _slotId = slotId;
        Map<CraneViewSlotModel.Property, Object> slotProps = new HashMap<CraneViewSlotModel.Property, Object>();
        slotProps.put(CraneViewSlotModel.Property.NAME, slotId);
        slotProps.put(CraneViewSlotModel.Property.SLOT_ID, slotId);
        slotProps.put(CraneViewSlotModel.Property.ROW_POS, rowPos);
        slotProps.put(CraneViewSlotModel.Property.COL_POS, colPos);
        slotProps.put(CraneViewSlotModel.Property.LEFT_GAP, leftGap);
        slotProps.put(CraneViewSlotModel.Property.RIGHT_GAP, rightGap);
        _slotModel = new CraneViewSlotModel(slotProps);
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

    private static final Logger LOGGER = Logger.getLogger(CraneApronGroundSlotBuilder.class);
}

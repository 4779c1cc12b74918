/*
 * Builds one crane-view slot for an apron position. The constructor does all the work. It turns
 * the ECI position type, its lane number, a spreader position and a slot type into an id string, a
 * row and column position and the left and right gap kinds. It stores the id and a property-map
 * model in final fields, and toSlotId and toSlot only return them. The shorter constructor asks
 * CraneBuilderUtils.getSpreaderPosition for the spreader position, and the longer one lets the
 * caller choose it.
 */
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
 * Crane apron slot model builder.
 */
public class CraneApronSlotBuilder implements CraneSlotBuilder {

    /**
     * Computed once in the constructor and serves as both the NAME and the SLOT_ID of the model.
     */
    private final String _slotId;
    private final CraneViewSlotModel _slotModel;

    /**
     * Delegates with the spreader position derived from the raw position. For LONG_HOME and
     * LONG_HANG that value is overwritten later, so it matters only for SHORT slots.
     */
    public CraneApronSlotBuilder(@NotNull EciQcPosition inRawPos, @NotNull SlotType inSlotType) {
        this(inRawPos, CraneBuilderUtils.getSpreaderPosition(inRawPos), inSlotType);
    }

    public CraneApronSlotBuilder(@NotNull EciQcPosition inRawPos, @NotNull CraneBuilderUtils.SpreaderPos inSpreaderPos, @NotNull SlotType inSlotType) {
        // Check EciPosType
        String slotId;

        EciPosType eciPosType = inRawPos.getEciPosType();
        Integer lanePos = inRawPos.getLaneNumber();
        CraneBuilderUtils.SpreaderPos spreaderPos = inSpreaderPos;

        // The id prefix depends only on the position type, and QCTP and QCLANE share "BR". Any
        // other type throws AssertionError explicitly, whether or not JVM assertions are enabled.
        switch (eciPosType) {
            case QCSTACK:
                slotId = "_PT";
                break;
            case QCTP:
            case QCLANE:
                slotId = "BR";
                break;
            default:
                throw new AssertionError("Unhandled crane apron ECI position [type=" + eciPosType + " lane=" + lanePos + " spreader=" + spreaderPos + "].");
        }

        Double rowPos;

        // With no lane, the slot sits in the first row (0.5) and the id gets no lane part. Lane 3
        // adds "_3" and gives row (3 - 1) + 0.5 = 2.5, the middle of the third zero-based row.
        if (lanePos == null) {
            rowPos = 0.5D;
        }
        else {
            slotId += "_" + lanePos.toString();
            rowPos = (lanePos - 1) + 0.5; // base 0
        }

        // Long slots are pinned to the bollard at their end
        switch (inSlotType){
            // SHORT keeps the given spreader position. The two long types replace it, so a long
            // slot never reaches the CENTER_BOLLARD case below.
            case SHORT:
                break;
            case LONG_HOME:
                spreaderPos = CraneBuilderUtils.SpreaderPos.LOW_BOLLARD;
                break;
            case LONG_HANG:
                spreaderPos = CraneBuilderUtils.SpreaderPos.HIGH_BOLLARD;
                break;
            default:
                throw new AssertionError("Unhandled case " + inSlotType);
        }

        Double colPos;
        CraneViewSlotModel.SlotGap leftGap;
        CraneViewSlotModel.SlotGap rightGap;

        // Column 0.5 is the left half, 1.5 the right half and 1.0 spans both. A long slot gets
        // BRIDGE on the side that faces the other half. For example, QCLANE lane 2 with LONG_HOME
        // gives "BR_2_LB_HOME", row 1.5, column 0.5, left BREAK and right BRIDGE.
        switch (spreaderPos) {
            case LOW_BOLLARD:
                colPos = 0.5D; // left
                slotId += "_LB";
                if(inSlotType.isLong()){
                    slotId += "_HOME";
                    leftGap = CraneViewSlotModel.SlotGap.BREAK;
                    rightGap = CraneViewSlotModel.SlotGap.BRIDGE;
                }else {
                    slotId += "_SHORT";
                    leftGap = CraneViewSlotModel.SlotGap.BREAK;
                    rightGap = CraneViewSlotModel.SlotGap.BREAK;
                }
                break;
            // Reached only by SHORT slots, so the suffix is fixed at "_CB_SHORT" with breaks on
            // both sides.
            case CENTER_BOLLARD:
                colPos = 1.0D; // both
                slotId += "_CB_SHORT";
                leftGap = CraneViewSlotModel.SlotGap.BREAK;
                rightGap = CraneViewSlotModel.SlotGap.BREAK;
                break;
            case HIGH_BOLLARD:
                colPos = 1.5D; // right
                slotId += "_HB";
                if(inSlotType.isLong()){
                    slotId += "_HANG";
                    leftGap = CraneViewSlotModel.SlotGap.BRIDGE;
                    rightGap = CraneViewSlotModel.SlotGap.BREAK;
                }else {
                    slotId += "_SHORT";
                    leftGap = CraneViewSlotModel.SlotGap.BREAK;
                    rightGap = CraneViewSlotModel.SlotGap.BREAK;
                }
                break;
            default:
                throw new AssertionError("Unhandled crane apron spreader position [type=" + eciPosType + " lane=" + lanePos + " spreader=" + spreaderPos + "].");
        }

        _slotId = slotId;

        // Both NAME and SLOT_ID carry the same id string.
        Map<CraneViewSlotModel.Property, Object> props = new HashMap<>();
        props.put(CraneViewSlotModel.Property.NAME, slotId);
        props.put(CraneViewSlotModel.Property.SLOT_ID, slotId);
        props.put(CraneViewSlotModel.Property.ROW_POS, rowPos);
        props.put(CraneViewSlotModel.Property.COL_POS, colPos);
        props.put(CraneViewSlotModel.Property.LEFT_GAP, leftGap);
        props.put(CraneViewSlotModel.Property.RIGHT_GAP, rightGap);

        _slotModel = new CraneViewSlotModel(props);
    }

    @Override
    @NotNull
    public String toSlotId() {
        // Returns the id fixed in the constructor, so repeated calls give the same value.
        return _slotId;
    }

    @Override
    @NotNull
    public CraneViewSlotModel toSlot() {
        return _slotModel;
    }

    private static final Logger LOGGER = Logger.getLogger(CraneApronSlotBuilder.class);
}

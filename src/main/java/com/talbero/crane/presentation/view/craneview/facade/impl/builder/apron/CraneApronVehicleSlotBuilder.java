package com.talbero.crane.presentation.view.craneview.facade.impl.builder.apron;

import com.talbero.control.ControlBizMetafield;
import com.talbero.control.eci.EciQcPosition;
import com.talbero.control.eci.api.EciPosType;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneBuilderUtils;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneBuilderUtils.SpreaderPos;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneSlotBuilder;
import com.talbero.crane.presentation.view.craneview.model.CraneViewSlotModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewSlotModel.SlotGap;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.util.ValueMap;
import com.talbero.inventory.business.atoms.CarryPositionEnum;
import com.talbero.vessel.business.atoms.BerthSideTypeEnum;
import com.talbero.vessel.portal.cache.VesselModelHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

/**
 * Builds the slot id and slot model for a container on a vehicle in the crane apron. All work
 * happens in the constructor, so the two accessors only return fixed values.
 */
public class CraneApronVehicleSlotBuilder
        implements CraneSlotBuilder {

    /**
     * Create a new {@link CraneApronVehicleSlotBuilder} for vehicle container.
     *
     * @param inRawContainer the raw vehicle container {@link ValueMap}.
     * @param inRawPos       the raw position {@link EciQcPosition}.
     * @param inSlotType     the slot type.
     */
    public CraneApronVehicleSlotBuilder(@NotNull final ValueMap inRawContainer,
                                        @NotNull final EciQcPosition inRawPos,
                                        @NotNull final SlotType inSlotType) {
        // The spreader position comes from the container's carry position and the vessel's berth
        // side. When no rule matches, it falls back to the raw position.
        this(inRawPos, resolveSpreaderPosition(inRawContainer, inRawPos), inSlotType);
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
     * Create a new {@link CraneApronVehicleSlotBuilder} for vehicle container.
     *
     * @param inRawPos        the raw position {@link EciQcPosition}.
     * @param inSpreaderPos   the resolved spreader position {@link SpreaderPos}.
     * @param inSlotType      the slot type.
     */
    @SuppressWarnings("ConstantConditions")
    public CraneApronVehicleSlotBuilder(@NotNull final EciQcPosition inRawPos,
                                        @NotNull final SpreaderPos inSpreaderPos,
                                        @NotNull final SlotType inSlotType) {
        final EciPosType eciPosType = inRawPos.getEciPosType();
        final Integer lanePos = inRawPos.getLaneNumber();
        SpreaderPos spreaderPos = inSpreaderPos;

        // Determine vehicle position key (PT or BR).
        String slotId;
        // Only stack, transfer point and lane positions are accepted; any other type stops
        // construction with an AssertionError. Stack maps to PT, and transfer point and lane share
        // BR.
        switch (eciPosType) {
            case QCSTACK :
                slotId = "VIC_PT";
                break;
            case QCTP       :
            case QCLANE     :
                slotId = "VIC_BR";
                break;
            default :
                throw new AssertionError(
                        "Unhandled crane apron position type [type=" + eciPosType + " lane=" + lanePos + " spreader=" + spreaderPos + "].");
        }

        // Determine lane extension (e.g., _<lane>) and the lane vertical position.
        // If we don't know the lane or the position within the lane then default to the middle.
        final Double rowPos;
        // Row position is 0.5 in both branches; a known lane only adds a suffix, e.g. lane 3 gives
        // "VIC_BR_3".
        if (lanePos == null) {
            rowPos = 0.5d;
        } else {
            //noinspection UnnecessaryBoxing
            rowPos = 0.5d;
            slotId += "_" + lanePos.toString();
        }

        // If this is a long slot then back it out to the heel position.
        switch (inSlotType) {
            // A long slot overrides the resolved spreader position: LONG_HOME always lands on the
            // low bollard and LONG_HANG on the high bollard, so a long slot never reaches the
            // center bollard case below.
            case SHORT      : break;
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
        // Columns 0.5, 1.0 and 1.5 place low, center and high bollard from left to right. Example:
        // stack, lane 2, LONG_HANG gives "VIC_PT_2_HB_HANG" at column 1.5.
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
                // Only the two halves of a long slot face each other with a thin gap; a short slot
                // keeps thick gaps on both sides.
                if (inSlotType.isLong()) {
                    slotId += "_HOME";
                    leftGap = SlotGap.BREAK;    // Not sure what to our left (outside the lane) so assume only thick.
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
                    rightGap = SlotGap.BREAK;   // Not sure what to our right (outside the lane) so assume only thick.
                } else {
                    slotId += "_SHORT";
                    leftGap = SlotGap.BREAK;
                    rightGap = SlotGap.BREAK;
                }
                break;
            default:
                throw new AssertionError(
                        "Unhandled crane apron spreader position [type=" + eciPosType + " lane=" + lanePos + " spreader=" + spreaderPos + "].");
        }

        _slotId = slotId;

        final Map<CraneViewSlotModel.Property, Object> slotProps = new HashMap<>();
        // NAME and SLOT_ID both hold the same id that toSlotId returns.
        slotProps.put(CraneViewSlotModel.Property.NAME,       slotId);
        slotProps.put(CraneViewSlotModel.Property.SLOT_ID,    slotId);
        slotProps.put(CraneViewSlotModel.Property.ROW_POS,    rowPos);
        slotProps.put(CraneViewSlotModel.Property.COL_POS,    colPos);
        slotProps.put(CraneViewSlotModel.Property.LEFT_GAP,   leftGap);
        slotProps.put(CraneViewSlotModel.Property.RIGHT_GAP,  rightGap);

        _slotModel = new CraneViewSlotModel(slotProps);
    }


    private final String _slotId;
    private final CraneViewSlotModel _slotModel;


    @NotNull
    private static SpreaderPos resolveSpreaderPosition(@NotNull final ValueMap inRawContainer,
                                                       @NotNull final EciQcPosition inRawPos) {
        // Requires a vessel visit key in the current request context; without one the next line
        // throws NullPointerException.
        VesselVisitKey vesselVisitKey = (VesselVisitKey)PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
        final BerthSideTypeEnum berthSide = VesselModelHelper.getCurrentVesselOrientation(vesselVisitKey.getVesselVisitDetailsGkey());
        final CarryPositionEnum carryPos = (CarryPositionEnum)inRawContainer.getFieldValue(ControlBizMetafield.CRANE_POS_CARRY_POSITION);
        final SpreaderPos spreaderPos;

        // Berth side mirrors fore and aft: AFT on starboard and FWD on port both mean the low
        // bollard, and the swapped pairs mean the high bollard. Objects.equals keeps a null carry
        // position from throwing.
        if (( Objects.equals(carryPos, CarryPositionEnum.AFT)    && BerthSideTypeEnum.STARBOARD.equals(berthSide)) ||
            ( Objects.equals(carryPos, CarryPositionEnum.FWD)    && BerthSideTypeEnum.PORTSIDE.equals(berthSide))) {
            spreaderPos = SpreaderPos.LOW_BOLLARD;

        } else if (  Objects.equals(carryPos, CarryPositionEnum.CENTER)) {
            // CENTER maps to the center bollard whatever the berth side.
            spreaderPos = SpreaderPos.CENTER_BOLLARD;

        } else if (( Objects.equals(carryPos, CarryPositionEnum.FWD)    && BerthSideTypeEnum.STARBOARD.equals(berthSide) ) ||
                   ( Objects.equals(carryPos, CarryPositionEnum.AFT)    && BerthSideTypeEnum.PORTSIDE.equals(berthSide) )) {
            spreaderPos = SpreaderPos.HIGH_BOLLARD;

        } else {
            // Reached when the carry position is null or does not match with the berth side, e.g.
            // an unknown berth side. The raw position decides instead, and the assumed value is
            // logged with the raw item and position.
            spreaderPos = CraneBuilderUtils.getSpreaderPosition(inRawPos);
            CraneAppErrorUtils.notifyLog(
                    null,
                    CraneAppErrorUtils.newStringMessage(
                            "Raw vehicle container has no carryPos.  Assume " + spreaderPos + ". " +
                            "[item=" + inRawContainer + " rawPos=" + inRawPos + "]."
                    ),
                    null,
                    LOGGER
            );
        }

        return spreaderPos;
    }

    private static final Logger LOGGER = Logger.getLogger(CraneApronVehicleSlotBuilder.class);
}

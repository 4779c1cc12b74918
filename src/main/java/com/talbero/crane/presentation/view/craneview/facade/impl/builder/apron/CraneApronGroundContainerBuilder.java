/*
 * Places ground apron containers into crane view lanes and passes them to the inherited
 * container-building flow. toContainer takes the lane number and bollard position from the raw
 * position. When no lane is given, it picks one itself, filling each lane's low and high halves
 * before moving on, and keeps containers with and without a unit id in separate lane ranges. The
 * chosen lane and orientation are wrapped by newRawPos into a new position that the superclass
 * uses, and newSlotBuilder supplies ground apron slot builders. Row indexes and half-free flags
 * persist across calls, so lane choice depends on the order containers arrive.
 */
package com.talbero.crane.presentation.view.craneview.facade.impl.builder.apron;

import com.talbero.argo.business.model.LocPosition;
import com.talbero.control.ControlBizMetafield;
import com.talbero.control.eci.EciQcPosition;
import com.talbero.control.eci.api.EciPosType;
import com.talbero.control.portal.SpreaderOrientation;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneBuilderUtils;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneContainerBuilder;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneContainerGraphicsBuilder;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneSlotBuilder;
import com.talbero.crane.presentation.view.craneview.model.CraneViewContainerModel;
import com.talbero.framework.util.ValueMap;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class helps build container POJOs for ground apron crane view use cases.  It's responsible
 * for: interpreting the position as a lane/spreader position, propagating additional info to any
 * new, associated CraneSlotBuilder (such as the required slot, long/high bollard info), and
 * providing a return bean for the container (CraneViewContainerModel).  See the superclass
 * CraneContainerBuilder for the main flow for building the containers.
 */
public class CraneApronGroundContainerBuilder extends CraneContainerBuilder {

    /**
     * Placement state for containers without a unit id: how many lanes exist, the zero-based index
     * of the lane being filled, and whether its low and high bollard halves are still free.
     */
    private int _unidentifiedRowCount;
    private int _unidentifiedRowI;
    private boolean _isUnidentifiedLowEmpty;
    private boolean _isUnidentifiedHighEmpty;

    /**
     * The same placement state for containers with a unit id, whose lanes are numbered after all
     * unidentified lanes.
     */
    private int _identifiedRowCount;
    private int _identifiedRowI;
    private boolean _isIdentifiedLowEmpty;
    private boolean _isIdentifiedHighEmpty;

    /**
     * Constructor
     *
     * @param inGraphicsBuilder The graphics bean builder
     * @param inUnidentifiedRowCount The number of rows for containers without a unit id
     * @param inIdentifiedRowCount The number of rows for containers with a unit id
     */
    public CraneApronGroundContainerBuilder(@NotNull CraneContainerGraphicsBuilder inGraphicsBuilder,
                                            int inUnidentifiedRowCount, int inIdentifiedRowCount) {

        super(inGraphicsBuilder);
        _unidentifiedRowCount = inUnidentifiedRowCount;
        _identifiedRowCount = inIdentifiedRowCount;

        // Both groups start on their first lane with both halves free. Row counts are not checked;
        // with a count of zero or less the index never advances, so every container of that group
        // gets the same lane.
        _unidentifiedRowI = 0;
        _isUnidentifiedLowEmpty = true;
        _isUnidentifiedHighEmpty = true;

        _identifiedRowI = 0;
        _isIdentifiedLowEmpty = true;
        _isIdentifiedHighEmpty = true;
    }

    /**
     * Resolves the lane and bollard position for one container, then delegates to the superclass
     * with a rebuilt position. Each call may advance a lane index and mark halves taken, so the
     * result depends on earlier calls on this builder.
     */
    @Override
    @Nullable
    public CraneViewContainerModel toContainer(@NotNull ValueMap inRawContainer, @NotNull EciQcPosition inRawPos) {
        String containerId = (String) inRawContainer.getFieldValue(ControlBizMetafield.CRANE_POS_UNIT_ID);
        // A container counts as identified whenever its unit id is non-null, which selects the
        // identified lane range and counters.
        boolean isIdentfied = containerId != null;

        String craneShortName = inRawPos.getQcName();
        assert craneShortName != null;

        EciPosType rawPosType = inRawPos.getEciPosType();
        assert rawPosType != null;

        CraneBuilderUtils.SpreaderPos spreaderPos = CraneBuilderUtils.getSpreaderPosition(inRawPos);
        assert spreaderPos != null;

        // -1 marks that the raw position gave no lane. A null lane number also ends here: unboxing
        // null into this int throws NullPointerException, which the catch only logs.
        int lanePos = -1;
        try {
            lanePos = inRawPos.getLaneNumber();
            LOGGER.debug("Determined lane position " + lanePos + " from raw position " + inRawPos);
        } catch (Exception ex) {
             LOGGER.debug("Exception determining lane position for location: " + inRawPos +
                    " for container " + inRawContainer + " - " + ex);
            // nothing to do - leave lanePos unchanged;
        }
        // Every branch of the switch below either assigns this or throws, so it is set when used
        // afterwards.
        EciQcPosition dummyRawPos;
        CraneViewContainerModel.ContainerLength containerLength = toContainerLength(inRawContainer);
        switch (containerLength) {
            case SHORT:
                if (isIdentfied) {
                    switch (spreaderPos) {
                        case LOW_BOLLARD:
                            // A short low-bollard container stays on the current lane while its
                            // low half is free; otherwise it moves to the next lane.
                            if (lanePos == -1) {
                                if (_isIdentifiedLowEmpty) {
                                    lanePos = getIdentifiedLane();
                                } else {
                                    lanePos = nextIdentifiedLane();
                                }
                            }
                            dummyRawPos = newRawPos(craneShortName, rawPosType, lanePos, SpreaderOrientation.SpreaderPositionEnum.LOWBOLLARD);
                            // The half is marked taken even when the lane came from the raw
                            // position rather than from the counters.
                            _isIdentifiedLowEmpty = false;
                            break;
                        case CENTER_BOLLARD:
                            // A center-bollard short container needs the whole lane, so it stays
                            // only if both halves are free, and then marks both taken.
                            if (lanePos == -1) {
                                if (_isIdentifiedLowEmpty && _isIdentifiedHighEmpty) {
                                    lanePos = getIdentifiedLane();
                                } else {
                                    lanePos = nextIdentifiedLane();
                                }
                            }
                            dummyRawPos = newRawPos(craneShortName, rawPosType, lanePos, SpreaderOrientation.SpreaderPositionEnum.CENTER);
                            _isIdentifiedLowEmpty = false;
                            _isIdentifiedHighEmpty = false;
                            break;
                        case HIGH_BOLLARD:
                            if (lanePos == -1) {
                                if (_isIdentifiedHighEmpty) {
                                    lanePos = getIdentifiedLane();
                                } else {
                                    lanePos = nextIdentifiedLane();
                                }
                            }
                            dummyRawPos = newRawPos(craneShortName, rawPosType, lanePos, SpreaderOrientation.SpreaderPositionEnum.HIGHBOLLARD);
                            _isIdentifiedHighEmpty = false;
                            break;
                        default:
                            throw new AssertionError("Unhandled case " + spreaderPos);
                    }
                } else {
                    // The same placement rules as the identified branch, using the unidentified
                    // counters and lanes 1 up to the unidentified row count.
                    switch (spreaderPos) {
                        case LOW_BOLLARD:
                            if (lanePos == -1) {
                                // Example with an unidentified row count of 2 and no lane numbers:
                                // a low container gets lane 1, a high one then also fits lane 1,
                                // and a further low container finds the low half taken, advances
                                // to lane 2 and resets both halves.
                                if (_isUnidentifiedLowEmpty) {
                                    lanePos = getUnidentifiedLane();
                                } else {
                                    lanePos = nextUnidentifiedLane();
                                }
                            }
                            dummyRawPos = newRawPos(craneShortName, rawPosType, lanePos, SpreaderOrientation.SpreaderPositionEnum.LOWBOLLARD);
                            _isUnidentifiedLowEmpty = false;
                            break;
                        case CENTER_BOLLARD:
                            if (lanePos == -1) {
                                if (_isUnidentifiedLowEmpty && _isUnidentifiedHighEmpty) {
                                    lanePos = getUnidentifiedLane();
                                } else {
                                    lanePos = nextUnidentifiedLane();
                                }
                            }
                            dummyRawPos = newRawPos(craneShortName, rawPosType, lanePos, SpreaderOrientation.SpreaderPositionEnum.CENTER);
                            _isUnidentifiedLowEmpty = false;
                            _isUnidentifiedHighEmpty = false;
                            break;
                        case HIGH_BOLLARD:
                            if (lanePos == -1) {
                                if (_isUnidentifiedHighEmpty) {
                                    lanePos = getUnidentifiedLane();
                                } else {
                                    lanePos = nextUnidentifiedLane();
                                }
                            }
                            dummyRawPos = newRawPos(craneShortName, rawPosType, lanePos, SpreaderOrientation.SpreaderPositionEnum.HIGHBOLLARD);
                            _isUnidentifiedHighEmpty = false;
                            break;
                        default:
                            throw new AssertionError("Unhandled case " + spreaderPos);
                    }
                }
                break;
            // Long containers are always given the center orientation and take a whole lane,
            // following the same rule as a short center-bollard container.
            case LONG:
                if (isIdentfied) {
                    if (lanePos == -1) {
                        if (_isIdentifiedLowEmpty && _isIdentifiedHighEmpty) {
                            lanePos = getIdentifiedLane();
                        } else {
                            lanePos = nextIdentifiedLane();
                        }
                    }
                    dummyRawPos = newRawPos(craneShortName, rawPosType, lanePos, SpreaderOrientation.SpreaderPositionEnum.CENTER);
                    _isIdentifiedLowEmpty = false;
                    _isIdentifiedHighEmpty = false;
                } else {
                    if (lanePos == -1) {
                        if (_isUnidentifiedLowEmpty && _isUnidentifiedHighEmpty) {
                            lanePos = getUnidentifiedLane();
                        } else {
                            lanePos = nextUnidentifiedLane();
                        }
                    }
                    dummyRawPos = newRawPos(craneShortName, rawPosType, lanePos, SpreaderOrientation.SpreaderPositionEnum.CENTER);
                    _isUnidentifiedLowEmpty = false;
                    _isUnidentifiedHighEmpty = false;
                }
                break;
            // Any length from toContainerLength other than SHORT or LONG is rejected here.
            default:
                throw new AssertionError("Unhandled case " + containerLength);
        }

        // The rebuilt position is created with a null location, so the original's ECS position is
        // copied onto it before the superclass uses it.
        dummyRawPos.setEcsPosition(inRawPos.getEcsPosition());
        return super.toContainer(inRawContainer, dummyRawPos);
    }

    @Override
    @NotNull
    protected CraneSlotBuilder newSlotBuilder(@NotNull ValueMap inRawItem, @NotNull EciQcPosition inRawPos, @NotNull CraneSlotBuilder.SlotType inSlotType) {
        // Builds a ground apron slot from the given position and slot type.
        return new CraneApronGroundSlotBuilder(inRawPos, inSlotType);
    }

    /**
     * Advances to the next unidentified lane but stops at the last one: once the index reaches row
     * count minus one, further containers keep landing on that last lane. Both halves are reset to
     * free either way, so the caller marks the half it then uses.
     */
    private int nextUnidentifiedLane() {
        if (_unidentifiedRowI < (_unidentifiedRowCount-1)) {
            _unidentifiedRowI++;
        }
        _isUnidentifiedLowEmpty = true;
        _isUnidentifiedHighEmpty = true;
        return getUnidentifiedLane();
    }

    /**
     * Converts the zero-based index into a one-based lane number.
     */
    private int getUnidentifiedLane() {
        return _unidentifiedRowI + 1;
    }

    /**
     * The identified counterpart of nextUnidentifiedLane, with the same stop at the last
     * identified lane and the same reset of both halves.
     */
    private int nextIdentifiedLane() {
        if (_identifiedRowI < (_identifiedRowCount-1)) {
            _identifiedRowI++;
        }
        _isIdentifiedLowEmpty = true;
        _isIdentifiedHighEmpty = true;
        return getIdentifiedLane();
    }

    // Identified lanes are numbered after all unidentified lanes
    private int getIdentifiedLane() {
        // Example: with 2 unidentified and 3 identified rows, unidentified lanes are 1 and 2 and
        // identified lanes run from 3 to 5; index 0 gives 0 + 1 + 2 = 3.
        return _identifiedRowI + 1 + _unidentifiedRowCount;
    }

    /**
     * Creates an anonymous EciQcPosition subclass with a null location that reports the given lane
     * number and an orientation built from the given spreader position. A null spreader position
     * yields a null orientation. Both overrides read the captured final parameters, so the values
     * are fixed at creation.
     */
    @NotNull
    public static EciQcPosition newRawPos(@NotNull final String inCraneShortName,
                                          @NotNull final EciPosType inPosType,
                                          @Nullable final Integer inLaneNumber,
                                          @Nullable final SpreaderOrientation.SpreaderPositionEnum inSpreaderPos) {
        return new EciQcPosition(inCraneShortName, inPosType, (LocPosition)null, null, inSpreaderPos)
        {
            @Nullable
            @Override
            public Integer getLaneNumber() { return inLaneNumber; }


            @Nullable
            @Override
            public SpreaderOrientation getQcSpreaderOrientation()
            {
              if (inSpreaderPos == null)
              {
                return null;
              }
              return new SpreaderOrientation(inSpreaderPos, null);
            }
        };
    }

    /**
     * Used only for debug messages about lane resolution in toContainer.
     */
    private static final Logger LOGGER = LogManager.getLogger(CraneApronGroundContainerBuilder.class);
}

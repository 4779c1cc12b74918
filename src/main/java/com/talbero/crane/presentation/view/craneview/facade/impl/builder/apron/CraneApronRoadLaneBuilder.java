package com.talbero.crane.presentation.view.craneview.facade.impl.builder.apron;

import com.talbero.control.eci.EciQcPosition;
import com.talbero.control.eci.api.EciPosType;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneBuilderUtils;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneSlotBuilder;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneSpotBuilder;
import com.talbero.crane.presentation.view.craneview.model.CraneViewLaneModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewSlotModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewSpotModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * This class helps build CraneViewLaneModel POJOs for crane view apron lanes, for a set of original,
 * raw position POJOs for one crane.  The input set of raw positions should be for a single crane
 * only, and it should NOT be for a position for an actual container that is on the crane, but
 * rather, the set of all possible spots in that viewer (except for elevated spots/slots).
 * <p>
 * Note, lanes here are rows in the crane view for the "driving channel" portion.
 * WARNING: Do not confuse this with the "lane" concept from ECS and other parts of the product and
 * API!  They are different, and they overlap.
 */
public class CraneApronRoadLaneBuilder {


    private EciPosType _eciPosType = null;

    private final Set<CraneViewSlotModel> _slotModels;
    private final Set<CraneViewSpotModel> _spotModels;
    private final Set<CraneViewLaneModel> _laneModels;

    /**
     * Every position must carry a lane number and share one position type; this is checked only
     * when assertions are enabled.
     */
    public CraneApronRoadLaneBuilder(@NotNull final Set<EciQcPosition> inRawRoadPoses) {

        // The lanes are not directly modeled in the raw data.  We must "derive" what they are.
        Map<Integer, Set<EciQcPosition>> laneMap = new HashMap<Integer, Set<EciQcPosition>>();
        for (EciQcPosition rawPos : inRawRoadPoses) {
            assert rawPos != null;

            // Note, only can work with non-elevated spots/slots existing on the deck surface (i.e, driving lanes)
            EciPosType eciPosType = rawPos.getEciPosType();
            // The first position fixes the type. With an empty input the type stays null and no
            // lanes are built.
            if (_eciPosType == null) {
                _eciPosType = eciPosType;
            } else {
                assert Objects.equals(eciPosType, _eciPosType);
            }

            Integer lanePos = rawPos.getLaneNumber();
            assert lanePos != null;
            // Groups positions by lane number; positions with equal lane numbers share one lane
            // model.
            Set<EciQcPosition> rawPoses = laneMap.get(lanePos);
            if (rawPoses == null) {
                rawPoses = new HashSet<EciQcPosition>();
                laneMap.put(lanePos, rawPoses);
            }
            rawPoses.add(rawPos);
        }

        _slotModels = new HashSet<CraneViewSlotModel>();
        _spotModels = new HashSet<CraneViewSpotModel>();
        _laneModels = new HashSet<CraneViewLaneModel>();
        for (Map.Entry<Integer, Set<EciQcPosition>> laneEntry : laneMap.entrySet()) {
            Integer lanePos = laneEntry.getKey();
            // Id sets count each distinct id once, so positions in the same lane that yield equal
            // ids do not inflate the counts.
            Set<String> laneSlotIds = new HashSet<String>();
            Set<String> laneSpotIds = new HashSet<String>();

            // All the slots
            for (EciQcPosition rawPos : laneEntry.getValue()) {
                // Each position yields five slots: short at low, centre and high bollard, then
                // long home and long hang.
                CraneApronSlotBuilder slotBuilder = new CraneApronSlotBuilder(rawPos, CraneBuilderUtils.SpreaderPos.LOW_BOLLARD, CraneSlotBuilder.SlotType.SHORT);
                laneSlotIds.add(slotBuilder.toSlotId());
                _slotModels.add(slotBuilder.toSlot());

                slotBuilder = new CraneApronSlotBuilder(rawPos, CraneBuilderUtils.SpreaderPos.CENTER_BOLLARD, CraneSlotBuilder.SlotType.SHORT);
                laneSlotIds.add(slotBuilder.toSlotId());
                _slotModels.add(slotBuilder.toSlot());

                slotBuilder = new CraneApronSlotBuilder(rawPos, CraneBuilderUtils.SpreaderPos.HIGH_BOLLARD, CraneSlotBuilder.SlotType.SHORT);
                laneSlotIds.add(slotBuilder.toSlotId());
                _slotModels.add(slotBuilder.toSlot());

                slotBuilder = new CraneApronSlotBuilder(rawPos, CraneBuilderUtils.SpreaderPos.LOW_BOLLARD, CraneSlotBuilder.SlotType.LONG_HOME);
                laneSlotIds.add(slotBuilder.toSlotId());
                _slotModels.add(slotBuilder.toSlot());

                slotBuilder = new CraneApronSlotBuilder(rawPos, CraneBuilderUtils.SpreaderPos.HIGH_BOLLARD, CraneSlotBuilder.SlotType.LONG_HANG);
                laneSlotIds.add(slotBuilder.toSlotId());
                _slotModels.add(slotBuilder.toSlot());
            }

            // All the spots
            for (EciQcPosition rawPos : laneEntry.getValue()) {
                // Spots are built for the same five spreader and type combinations as the slots.
                CraneApronSpotBuilder spotBuilder = new CraneApronSpotBuilder(rawPos, CraneBuilderUtils.SpreaderPos.LOW_BOLLARD, CraneSpotBuilder.SpotType.SHORT);
                laneSpotIds.add(spotBuilder.toSpotId());
                _spotModels.add(spotBuilder.toSpot());

                spotBuilder = new CraneApronSpotBuilder(rawPos, CraneBuilderUtils.SpreaderPos.CENTER_BOLLARD, CraneSpotBuilder.SpotType.SHORT);
                laneSpotIds.add(spotBuilder.toSpotId());
                _spotModels.add(spotBuilder.toSpot());

                spotBuilder = new CraneApronSpotBuilder(rawPos, CraneBuilderUtils.SpreaderPos.HIGH_BOLLARD, CraneSpotBuilder.SpotType.SHORT);
                laneSpotIds.add(spotBuilder.toSpotId());
                _spotModels.add(spotBuilder.toSpot());


                spotBuilder = new CraneApronSpotBuilder(rawPos, CraneBuilderUtils.SpreaderPos.LOW_BOLLARD, CraneSpotBuilder.SpotType.LONG_HOME);
                laneSpotIds.add(spotBuilder.toSpotId());
                _spotModels.add(spotBuilder.toSpot());

                spotBuilder = new CraneApronSpotBuilder(rawPos, CraneBuilderUtils.SpreaderPos.HIGH_BOLLARD, CraneSpotBuilder.SpotType.LONG_HANG);
                laneSpotIds.add(spotBuilder.toSpotId());
                _spotModels.add(spotBuilder.toSpot());
            }

            // All the lanes
            Map<CraneViewLaneModel.Property, Object> props = new HashMap<CraneViewLaneModel.Property, Object>();
            // The name uses the lane number from the raw data, not a row index.
            props.put(CraneViewLaneModel.Property.NAME, "Lane "+lanePos);
            props.put(CraneViewLaneModel.Property.SLOT_COUNT, laneSlotIds.size());
            props.put(CraneViewLaneModel.Property.SPOT_COUNT, laneSpotIds.size());
            CraneViewLaneModel lane = new CraneViewLaneModel(props, laneSpotIds, laneSlotIds);
            _laneModels.add(lane);
        }
    }

    /**
     * Returns spot POJOs for the lanes.  The ordering is UNDEFINED!
     *
     * @return The requested spots
     */
    @NotNull
    public Set<CraneViewSpotModel> toSpots() {
        // Returns the builder's own set, not a copy; changes made by the caller are visible here.
        return _spotModels;
    }

    /**
     * Returns slot POJOs for the lanes.  The ordering is UNDEFINED!
     *
     * @return The requested slots
     */
    @NotNull
    public Set<CraneViewSlotModel> toSlots() {
        // Returns the builder's own set, not a copy.
        return _slotModels;
    }

    /**
     * Returns lane POJOs for the crane.  The ordering is UNDEFINED!
     *
     * @return The requested lanes
     */
    @NotNull
    public Set<CraneViewLaneModel> toLanes() {
        // Returns the builder's own set, not a copy.
        return _laneModels;
    }

    /**
     * Returns the position type for all lanes.  All lanes are expected to be the same position type.
     *
     * @return The  position type
     */
    @NotNull
    public EciPosType getEciPosType() {
        return _eciPosType;
    }
}

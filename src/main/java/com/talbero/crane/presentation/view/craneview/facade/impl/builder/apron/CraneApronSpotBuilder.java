/*
 * Builds one crane-view spot for an apron position, with the same steps as the slot builder. It
 * picks an id prefix from the ECI position type and appends the lane number and a bollard and
 * length suffix. From the lane it sets a row centre and from the spreader position a column
 * centre, plus the gap kinds on each side. All of this is computed once in the constructor into
 * final fields that toSpotId and toSpot return. The shorter constructor takes the spreader
 * position from CraneBuilderUtils.getSpreaderPosition.
 */
package com.talbero.crane.presentation.view.craneview.facade.impl.builder.apron;

import com.talbero.control.eci.EciQcPosition;
import com.talbero.control.eci.api.EciPosType;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneBuilderUtils;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneSpotBuilder;
import com.talbero.crane.presentation.view.craneview.model.CraneViewSpotModel;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

/**
 * Crane apron spot model builder.
 */
public class CraneApronSpotBuilder implements CraneSpotBuilder {

    /**
     * Used as both NAME and SPOT_ID, and returned by toSpotId. CraneApronVehicleBuilder collects
     * these ids for a vehicle.
     */
    private final String _spotId;
    private final CraneViewSpotModel _spotModel;

    /**
     * Delegates with the spreader position read from the raw position. It takes effect only for
     * SHORT spots, because long spot types override it.
     */
    public CraneApronSpotBuilder(@NotNull EciQcPosition inRawPos, @NotNull SpotType inSpotType) {
        this(inRawPos, CraneBuilderUtils.getSpreaderPosition(inRawPos), inSpotType);
    }

    public CraneApronSpotBuilder(@NotNull EciQcPosition inRawPos, @NotNull CraneBuilderUtils.SpreaderPos inSpreaderPos, @NotNull SpotType inSpotType) {
        // Check EciPosType
        String spotId;

        EciPosType eciPosType = inRawPos.getEciPosType();
        Integer lanePos = inRawPos.getLaneNumber();
        CraneBuilderUtils.SpreaderPos spreaderPos = inSpreaderPos;

        // QCSTACK gives the prefix "PT", and QCTP and QCLANE both give "BR". Any other type ends
        // construction with an explicit AssertionError.
        switch (eciPosType) {
            case QCSTACK:
                spotId = "PT";
                break;
            case QCTP:
            case QCLANE:
                spotId = "BR";
                break;
            default:
                throw new AssertionError("Unhandled crane apron ECI position [type=" + eciPosType + " lane=" + lanePos + " spreader=" + spreaderPos + "].");
        }

        Double rowPos;

        // A missing lane puts the spot in row 0.5 with no lane in the id. Lane 1 gives "_1" and
        // row (1 - 1) + 0.5 = 0.5, so lane n maps to row n - 0.5.
        if (lanePos == null) {
            rowPos = 0.5D;
        }
        else {
            spotId += "_" + lanePos.toString();
            rowPos = (lanePos - 1) + 0.5; // base 0
        }

        // Long spots are pinned to the bollard at their end
        switch (inSpotType){
            // Only SHORT keeps the caller's spreader position. LONG_HOME and LONG_HANG force the
            // low or high bollard, so a long spot never gets a centre column.
            case SHORT:
                break;
            case LONG_HOME:
                spreaderPos = CraneBuilderUtils.SpreaderPos.LOW_BOLLARD;
                break;
            case LONG_HANG:
                spreaderPos = CraneBuilderUtils.SpreaderPos.HIGH_BOLLARD;
                break;
            default:
                throw new AssertionError("Unhandled case " + inSpotType);
        }

        Double colPos;
        CraneViewSpotModel.SpotGap leftGap;
        CraneViewSpotModel.SpotGap rightGap;

        // The column centre comes from the bollard: 0.5 for low, 1.0 for centre, 1.5 for high. For
        // example, QCSTACK lane 4 with LONG_HANG gives "PT_4_HB_HANG", row 3.5, column 1.5, left
        // BRIDGE and right BREAK.
        switch (spreaderPos) {
            case LOW_BOLLARD:
                colPos = 0.5D; // left
                spotId += "_LB";
                if(inSpotType.isLong()){
                    spotId += "_HOME";
                    leftGap = CraneViewSpotModel.SpotGap.BREAK;
                    rightGap = CraneViewSpotModel.SpotGap.BRIDGE;
                }else {
                    spotId += "_SHORT";
                    leftGap = CraneViewSpotModel.SpotGap.BREAK;
                    rightGap = CraneViewSpotModel.SpotGap.BREAK;
                }
                break;
            // Only SHORT spots get here, which is why the suffix is always "_CB_SHORT".
            case CENTER_BOLLARD:
                colPos = 1.0D; // both
                spotId += "_CB_SHORT";
                leftGap = CraneViewSpotModel.SpotGap.BREAK;
                rightGap = CraneViewSpotModel.SpotGap.BREAK;
                break;
            case HIGH_BOLLARD:
                colPos = 1.5D; // right
                spotId += "_HB";
                if(inSpotType.isLong()){
                    spotId += "_HANG";
                    leftGap = CraneViewSpotModel.SpotGap.BRIDGE;
                    rightGap = CraneViewSpotModel.SpotGap.BREAK;
                }else {
                    spotId += "_SHORT";
                    leftGap = CraneViewSpotModel.SpotGap.BREAK;
                    rightGap = CraneViewSpotModel.SpotGap.BREAK;
                }
                break;
            default:
                throw new AssertionError("Unhandled crane apron spreader position [type=" + eciPosType + " lane=" + lanePos + " spreader=" + spreaderPos + "].");
        }

        _spotId = spotId;

        // The same id string fills both NAME and SPOT_ID.
        Map<CraneViewSpotModel.Property, Object> props = new HashMap<>();
        props.put(CraneViewSpotModel.Property.NAME, spotId);
        props.put(CraneViewSpotModel.Property.SPOT_ID, spotId);
        props.put(CraneViewSpotModel.Property.ROW_POS, rowPos);
        props.put(CraneViewSpotModel.Property.COL_POS, colPos);
        props.put(CraneViewSpotModel.Property.LEFT_GAP, leftGap);
        props.put(CraneViewSpotModel.Property.RIGHT_GAP, rightGap);

        _spotModel = new CraneViewSpotModel(props);
    }

    @Override
    @NotNull
    public String toSpotId() {
        // Returns the id built in the constructor.
        return _spotId;
    }

    @Override
    @NotNull
    public CraneViewSpotModel toSpot() {
        return _spotModel;
    }

    private static final Logger LOGGER = Logger.getLogger(CraneApronSpotBuilder.class);
}

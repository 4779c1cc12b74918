/*
 * Builds two fixed, hand-laid test models for the crane view. newApronModel lays out the apron
 * structure of roads, lanes, spots and slots. newCraneTransitModel places vehicles and containers
 * that point at those spots and slots only by numeric ID strings. The two static methods share no
 * state: each allocates its own working maps and sets, then clears and refills them for every
 * element it builds before passing them to a model constructor. IDs follow a tens-based scheme
 * (row times 100 for Portal slots, lane times 10 for Backreach spots, slots and vehicles), so the
 * transit model's references line up with the apron layout.
 */
package com.talbero.crane.presentation.view.craneview.model.test;

import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.view.craneview.model.CraneViewApronModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewApronTransitModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewContainerModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewLaneModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewRoadModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewSlotModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewSpotModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewVehicleModel;
import com.talbero.crane.presentation.view.model.WidgetFieldGraphic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Create testing model for crane view
 *
 */
public class CraneViewApronTestModels {

    /**
     * These are used only as multipliers in ID arithmetic. An offset is written as a count times
     * one of them, so 2*ID_OFFSET_CB adds 2, 1*ID_OFFSET_CB adds 1, and any term multiplied by 0
     * or by ID_OFFSET_LB adds nothing.
     */
    private static final int ID_OFFSET_LB = 0;
    private static final int ID_OFFSET_CB = 1;
    private static final int ID_OFFSET_HB = 2;

    /**
     * Private, so the class is reached only through its static factory methods.
     */
    private CraneViewApronTestModels() {
        // nothing to do
    }

    /**
     * Returns an apron named "Test Apron" whose roads list holds Portal at index 0 and Backreach
     * at index 1. Each road is built the same way: fill the slots, spots and lanes sets, then read
     * their sizes into the road's count properties. That way the counts always equal what was
     * added just before the road is constructed.
     */
    @NotNull
    public static CraneViewApronModel newApronModel() {
        // outer structural collection
        List<CraneViewRoadModel> roads = new ArrayList<>();
        // Each property map is reused and cleared before it is filled for the next model. Without
        // the clear, entries from an earlier slot, spot, lane or road would carry into the next
        // constructor call.
        Map<CraneViewRoadModel.Property,Object> roadProps = new HashMap<>();
        // slots
        Set<CraneViewSlotModel> slots = new HashSet<>();
        Map<CraneViewSlotModel.Property,Object> slotProps = new HashMap<>();
        // spots
        Set<CraneViewSpotModel> spots = new HashSet<>();
        Map<CraneViewSpotModel.Property,Object> spotProps = new HashMap<>();
        // lanes
        Set<CraneViewLaneModel> lanes = new HashSet<>();
        Map<CraneViewLaneModel.Property,Object> laneProps = new HashMap<>();
        // Per-lane ID sets for Backreach. They are cleared at the start of each lane and passed to
        // that lane's constructor.
        Set<String> laneSpots = new HashSet<>();
        Set<String> laneSlots = new HashSet<>();
        // working
        int rowCount;
        // Positions use half units starting at 0.5. Rows advance by 1 and columns by 0.5, and each
        // road or row resets its own cursor.
        double rowPos;
        int slotsPerRow;
        double colPos;
        int slotId;

        // ////////////////////////////////////////////////////////////////////////////
        // //////////////////////////////////////////////////////////////////////////// ROAD 0
        // ////////////////////////////////////////////////////////////////////////////

        slots.clear();
        // Portal gets no spots or lanes, so these sets stay empty and its SPOT_COUNT and
        // LANE_COUNT come out as 0.
        spots.clear();
        lanes.clear();

        // Four rows, placed at rowPos 0.5, 1.5, 2.5 and 3.5.
        rowCount = 4;
        rowPos = 0.5;

        for (int rowNum = 1; rowNum <= rowCount; ++rowNum) {

            // Slot IDs restart at each row's hundred: row 1 gives 100, 101, 102 and row 4 gives
            // 400, 401, 402.
            slotId = 100*rowNum;
            slotsPerRow = 3;
            // colPos restarts for every row, so each row's three slots sit at columns 0.5, 1.0 and
            // 1.5.
            colPos = 0.5;

            for (int rowSlotI = 0; rowSlotI < slotsPerRow; ++rowSlotI) {
                // Cleared per slot, so each CraneViewSlotModel is built from only its own six
                // properties.
                slotProps.clear();
                slotProps.put(CraneViewSlotModel.Property.NAME,
                        "Portal Row " + rowNum + " slot " + slotId);
                slotProps.put(CraneViewSlotModel.Property.SLOT_ID, Integer.toString(slotId));
                slotProps.put(CraneViewSlotModel.Property.ROW_POS, rowPos);
                slotProps.put(CraneViewSlotModel.Property.COL_POS, colPos);
                // Every slot and spot built in this file gets BREAK on both its left and right
                // sides.
                slotProps.put(CraneViewSlotModel.Property.LEFT_GAP,
                        CraneViewSlotModel.SlotGap.BREAK);
                slotProps.put(CraneViewSlotModel.Property.RIGHT_GAP,
                        CraneViewSlotModel.SlotGap.BREAK);
                CraneViewSlotModel slot = new CraneViewSlotModel(slotProps);
                slots.add(slot);

                ++slotId;
                colPos += 0.5;
            }

            // Moves to the next row only after all of this row's slots are added.
            rowPos += 1;
        }

        roadProps.clear();
        roadProps.put(CraneViewRoadModel.Property.NAME, "Portal");
        // ROW_COUNT follows the loop bound of 4. COLUMN_COUNT is a fixed 2 and is not computed
        // from slotsPerRow.
        roadProps.put(CraneViewRoadModel.Property.ROW_COUNT, rowCount);
        roadProps.put(CraneViewRoadModel.Property.COLUMN_COUNT, 2);
        // Sizes are read after filling: 12 slots (4 rows times 3), 0 spots and 0 lanes.
        roadProps.put(CraneViewRoadModel.Property.SLOT_COUNT, slots.size());
        roadProps.put(CraneViewRoadModel.Property.SPOT_COUNT, spots.size());
        roadProps.put(CraneViewRoadModel.Property.LANE_COUNT, lanes.size());
        CraneViewRoadModel road = new CraneViewRoadModel(roadProps, slots, spots, lanes);
        // Added first, so Portal is index 0 of the roads list.
        roads.add(road);

        // ////////////////////////////////////////////////////////////////////////////
        // //////////////////////////////////////////////////////////////////////////// ROAD 1
        // ////////////////////////////////////////////////////////////////////////////

        slots.clear();
        spots.clear();
        lanes.clear();

        // Eight lanes, one per row, so lane n sits at rowPos n - 0.5 (lane 1 at 0.5, lane 8 at
        // 7.5).
        int laneCount = 8;
        rowPos = 0.5;

        for (int laneNum = 1; laneNum <= laneCount; ++laneNum) {

            // ==============================================================================
            // spots
            // ==============================================================================

            laneSpots.clear();
            // Spot and slot IDs both start at ten times the lane number. For example, lane 3 has
            // spots 30, 31, 32 and slots with the same numbers 30, 31, 32.
            int spotId = 10*laneNum;
            laneSlots.clear();
            slotId = 10*laneNum;
            // spotsPerLane also bounds the slot loop below, which keeps the two counts equal.
            int spotsPerLane = 3;
            colPos = 0.5;

            for (int laneSpotI = 0; laneSpotI < spotsPerLane; ++laneSpotI) {

                // The lane records only the string ID. The spot object itself goes into the
                // road-wide spots set.
                laneSpots.add(Integer.toString(spotId));

                spotProps.clear();
                spotProps.put(CraneViewSpotModel.Property.NAME,
                        "Backreach Lane " + laneNum + " Spot " + spotId);
                spotProps.put(CraneViewSpotModel.Property.SPOT_ID, Integer.toString(spotId));
                spotProps.put(CraneViewSpotModel.Property.ROW_POS, rowPos);
                spotProps.put(CraneViewSpotModel.Property.COL_POS, colPos);
                // Spot gaps are given values from the slot model's SlotGap enum.
                spotProps.put(CraneViewSpotModel.Property.LEFT_GAP,
                        CraneViewSlotModel.SlotGap.BREAK);
                spotProps.put(CraneViewSpotModel.Property.RIGHT_GAP,
                        CraneViewSlotModel.SlotGap.BREAK);
                // Each spot takes the current rowPos for its lane and one of the three half-unit
                // columns.
                CraneViewSpotModel spot = new CraneViewSpotModel(spotProps);
                spots.add(spot);

                ++spotId;
                colPos += 0.5;
            }

            // ==============================================================================
            // slots
            // ==============================================================================

            colPos = 0.5;
            for (int laneSlotI = 0; laneSlotI < spotsPerLane; ++laneSlotI) {

                // colPos restarts for the slot loop, so a lane's slots sit at 0.5, 1.0 and 1.5,
                // matching its spots. The loop runs spotsPerLane times, so each lane has exactly as
                // many slots as spots.
                laneSlots.add(Integer.toString(slotId));

                // Same clear-then-fill pattern as the spot loop, reusing the slot property map.
                slotProps.clear();
                slotProps.put(CraneViewSlotModel.Property.NAME,
                        "Backreach Lane " + laneNum + " Slot " + slotId);
                slotProps.put(CraneViewSlotModel.Property.SLOT_ID, Integer.toString(slotId));
                slotProps.put(CraneViewSlotModel.Property.ROW_POS, rowPos);
                slotProps.put(CraneViewSlotModel.Property.COL_POS, colPos);
                slotProps.put(CraneViewSlotModel.Property.LEFT_GAP,
                        CraneViewSlotModel.SlotGap.BREAK);
                slotProps.put(CraneViewSlotModel.Property.RIGHT_GAP,
                        CraneViewSlotModel.SlotGap.BREAK);
                CraneViewSlotModel slot = new CraneViewSlotModel(slotProps);
                slots.add(slot);

                ++slotId;
                colPos += 0.5;
            }

            // ==============================================================================
            // lanes
            // ==============================================================================

            // lane build
            laneProps.clear();
            // SPOT_COUNT is read from laneSpots, so it is 3 for every lane. No slot count is set
            // on the lane itself.
            laneProps.put(CraneViewLaneModel.Property.NAME, "Lane " + laneNum);
            laneProps.put(CraneViewLaneModel.Property.SPOT_COUNT, laneSpots.size());
            CraneViewLaneModel lane = new CraneViewLaneModel(laneProps, laneSpots, laneSlots);
            lanes.add(lane);

            // The next lane moves down one full row.
            rowPos += 1;
        }

        roadProps.clear();
        roadProps.put(CraneViewRoadModel.Property.NAME, "Backreach");
        // ROW_COUNT is the lane count (8), one row per lane.
        roadProps.put(CraneViewRoadModel.Property.ROW_COUNT, laneCount);
        roadProps.put(CraneViewRoadModel.Property.COLUMN_COUNT, 2);
        // Totals after the loop are 24 slots, 24 spots and 8 lanes (3 of each per lane across 8
        // lanes).
        roadProps.put(CraneViewRoadModel.Property.SLOT_COUNT, slots.size());
        roadProps.put(CraneViewRoadModel.Property.SPOT_COUNT, spots.size());
        roadProps.put(CraneViewRoadModel.Property.LANE_COUNT, lanes.size());
        road = new CraneViewRoadModel(roadProps, slots, spots, lanes);
        // Added second, so Backreach is index 1 of the roads list.
        roads.add(road);

        // ////////////////////////////////////////////////////////////////////////////
        // ////////////////////////////////////////////////////////////////////////////
        // ////////////////////////////////////////////////////////////////////////////

        Map<CraneViewApronModel.Property,Object> apronProps = new HashMap<>();
        // The apron carries only a name plus the two roads built above.
        apronProps.put(CraneViewApronModel.Property.NAME, "Test Apron");
        return new CraneViewApronModel(apronProps, roads);
    }

    /**
     * Builds seven vehicles and six stowed containers, then wraps them with the current time. The
     * vehicles are two short single-slot vehicles on lane 1, one long three-slot vehicle on each
     * of lanes 2 to 5, and one short vehicle with no slots on lane 7. Vehicles and containers
     * refer to spots and slots only by ID strings that match the numbers newApronModel uses.
     */
    @NotNull
    public static CraneViewApronTransitModel newCraneTransitModel() {
        // working
        int laneNum;
        // Shared cursors that each vehicle or container block sets before use.
        int laneSpotCount;
        int vehicleId;
        int spotId;
        int slotId;

        // ==============================================================================
        // vehicle model side
        // ==============================================================================

        Set<CraneViewVehicleModel> vehicles = new HashSet<>();
        Map<CraneViewVehicleModel.Property,Object> vehicleProps = new HashMap<>();
        Set<CraneViewSlotModel> slots = new HashSet<>();
        Map<CraneViewSlotModel.Property,Object> slotProps = new HashMap<>();
        Set<String> spotIds = new HashSet<>();
        // Per-vehicle graphics map, cleared and refilled for every vehicle.
        Map<CraneViewVehicleModel.FieldShape,WidgetFieldGraphic> vehicleGraphics = new HashMap<>();

        // Lane 1 starts its vehicle, spot and slot IDs all at 10.
        laneNum = 1;
        vehicleId = laneNum * 10;
        spotId = (laneNum * 10);
        slotId = (laneNum * 10);
        // single lift (2)
        laneSpotCount = 2;

        // Two passes. The first gives vehicle 10 on spot 10 with slot 10. The second gives vehicle
        // 12 on spot 12 with slot 12, skipping the middle number 11.
        for (int vehicleI = 0; vehicleI < laneSpotCount; ++vehicleI) {

            spotIds.clear();
            // Each single vehicle occupies exactly one spot ID.
            spotIds.add(Integer.toString(spotId));

            slots.clear();

            slotProps.clear();
            slotProps.put(CraneViewSlotModel.Property.NAME, "Vehicle Slot " + slotId);
            slotProps.put(CraneViewSlotModel.Property.SLOT_ID, Integer.toString(slotId));
            // Every slot of a single vehicle gets the same 0.5, 0.5 position.
            slotProps.put(CraneViewSlotModel.Property.ROW_POS, (0.5));
            slotProps.put(CraneViewSlotModel.Property.COL_POS, (0.5));
            slotProps.put(CraneViewSlotModel.Property.LEFT_GAP,
                    CraneViewSlotModel.SlotGap.BREAK);
            slotProps.put(CraneViewSlotModel.Property.RIGHT_GAP,
                    CraneViewSlotModel.SlotGap.BREAK);
            CraneViewSlotModel slot = new CraneViewSlotModel(slotProps);
            slots.add(slot);

            vehicleGraphics.clear();
            // Five graphics per vehicle: a BACK fill, the vehicle ID centred on HEAD, a fixed
            // "[B]" on BODY, "HC0" aligned west and "HC1" aligned east. Only the HEAD text changes
            // between vehicles.
            vehicleGraphics.put(CraneViewVehicleModel.FieldShape.BACK,
                    WidgetFieldGraphic.setFill(null, "#cc8400"));
            vehicleGraphics.put(CraneViewVehicleModel.FieldShape.HEAD,
                    WidgetFieldGraphic.setText(
                        null, Long.toString(vehicleId),
                        null, null, WidgetFieldGraphic.TextAlignment.CENTER));
            vehicleGraphics.put(CraneViewVehicleModel.FieldShape.BODY,
                    WidgetFieldGraphic.setText(
                        null, "[B]",
                            null, null, WidgetFieldGraphic.TextAlignment.CENTER));
            vehicleGraphics.put(CraneViewVehicleModel.FieldShape.HEAD_C0,
                    WidgetFieldGraphic.setText(
                            null, "HC0",
                            null, null, WidgetFieldGraphic.TextAlignment.WEST));
            vehicleGraphics.put(CraneViewVehicleModel.FieldShape.HEAD_C1,
                    WidgetFieldGraphic.setText(
                            null, "HC1",
                            null, null, WidgetFieldGraphic.TextAlignment.EAST));

            vehicleProps.clear();
            // VEHICLE_ID is the same number shown on HEAD, as a string.
            vehicleProps.put(CraneViewVehicleModel.Property.VEHICLE_ID, Long.toString(vehicleId));
            vehicleProps.put(
                    CraneViewVehicleModel.Property.LENGTH,
                    CraneViewVehicleModel.VehicleLength.SHORT);
            vehicleProps.put(
                    CraneViewVehicleModel.Property.MOVEMENT,
                    CraneViewVehicleModel.VehicleMovement.RESTING);
            vehicleProps.put(
                    CraneViewVehicleModel.Property.ROLE,
                    CraneViewVehicleModel.VehicleRole.AGV);
            vehicleProps.put(
                    CraneViewVehicleModel.Property.ORIENTATION,
                    CraneViewVehicleModel.VehicleOrientation.FRONT_LEFT);
            vehicleProps.put(CraneViewVehicleModel.Property.ROW_COUNT, 1);
            vehicleProps.put(CraneViewVehicleModel.Property.COLUMN_COUNT, 1);
            // Taken from the slots set, so it is 1 for these vehicles.
            vehicleProps.put(CraneViewVehicleModel.Property.SLOT_COUNT, slots.size());
            CraneViewVehicleModel vehicle = new CraneViewVehicleModel(vehicleProps, spotIds, slots, vehicleGraphics);
            vehicles.add(vehicle);

            // Adds 2 to each ID, giving 12 on the second pass.
            vehicleId += 2*ID_OFFSET_CB;
            spotId += 2*ID_OFFSET_CB;
            slotId += 2*ID_OFFSET_CB;
        }

        // Lanes 2 to 5 each get one long vehicle. The loop stops at 5, so lane 6 gets no vehicle,
        // and laneNum is then set to 7 explicitly.
        for (laneNum = 2; laneNum < 6; ++laneNum) {

            // IDs reset for each lane. For example, lane 4 gives vehicle 40, starting at spot and
            // slot 40.
            vehicleId = laneNum * 10;
            spotId = (laneNum * 10);
            slotId = (laneNum * 10);
            // pair (2)
            spotIds.clear();
            // A long vehicle covers two spot IDs, the lane's first and third: lane 2 gives 20 and
            // 22.
            spotIds.add(Integer.toString(spotId + 0*ID_OFFSET_LB));
            spotIds.add(Integer.toString(spotId + 2*ID_OFFSET_CB));

            slots.clear();
            // Three slots per long vehicle, with IDs laneNum*10 to laneNum*10+2 at columns 0.5,
            // 1.0 and 1.5. These are the same numbers as that lane's Backreach slots.
            laneSpotCount = 3;
            double colPos = 0.5;

            for (int vicSlotI = 0; vicSlotI < laneSpotCount; ++vicSlotI) {
                slotProps.clear();
                slotProps.put(CraneViewSlotModel.Property.NAME, "Vehicle Slot " + slotId);
                slotProps.put(CraneViewSlotModel.Property.SLOT_ID, Integer.toString(slotId));
                slotProps.put(CraneViewSlotModel.Property.ROW_POS, (0.5));
                slotProps.put(CraneViewSlotModel.Property.COL_POS, (colPos));
                slotProps.put(CraneViewSlotModel.Property.LEFT_GAP,
                        CraneViewSlotModel.SlotGap.BREAK);
                slotProps.put(CraneViewSlotModel.Property.RIGHT_GAP,
                        CraneViewSlotModel.SlotGap.BREAK);
                CraneViewSlotModel slot = new CraneViewSlotModel(slotProps);
                slots.add(slot);

                ++slotId;
                colPos += 0.5;
            }

            vehicleGraphics.clear();
            vehicleGraphics.put(CraneViewVehicleModel.FieldShape.BACK,
                    WidgetFieldGraphic.setFill(null, "#cc8400"));
            vehicleGraphics.put(CraneViewVehicleModel.FieldShape.HEAD,
                    WidgetFieldGraphic.setText(
                            null, Long.toString(vehicleId),
                            null, null, WidgetFieldGraphic.TextAlignment.CENTER));
            vehicleGraphics.put(CraneViewVehicleModel.FieldShape.BODY,
                    WidgetFieldGraphic.setText(
                            null, "[B]",
                            null, null, WidgetFieldGraphic.TextAlignment.CENTER));
            vehicleGraphics.put(CraneViewVehicleModel.FieldShape.HEAD_C0,
                    WidgetFieldGraphic.setText(
                            null, "HC0",
                            null, null, WidgetFieldGraphic.TextAlignment.WEST));
            vehicleGraphics.put(CraneViewVehicleModel.FieldShape.HEAD_C1,
                    WidgetFieldGraphic.setText(
                            null, "HC1",
                            null, null, WidgetFieldGraphic.TextAlignment.EAST));

            vehicleProps.clear();
            vehicleProps.put(CraneViewVehicleModel.Property.VEHICLE_ID, Long.toString(vehicleId));
            vehicleProps.put(
                    CraneViewVehicleModel.Property.LENGTH,
                    CraneViewVehicleModel.VehicleLength.LONG);
            vehicleProps.put(
                    CraneViewVehicleModel.Property.MOVEMENT,
                    CraneViewVehicleModel.VehicleMovement.RESTING);
            vehicleProps.put(
                    CraneViewVehicleModel.Property.ROLE,
                    CraneViewVehicleModel.VehicleRole.AGV);
            vehicleProps.put(
                    CraneViewVehicleModel.Property.ORIENTATION,
                    CraneViewVehicleModel.VehicleOrientation.FRONT_LEFT);
            vehicleProps.put(CraneViewVehicleModel.Property.ROW_COUNT, 1);
            // COLUMN_COUNT is 2 for long vehicles, against 1 for the short lane 1 vehicles.
            vehicleProps.put(CraneViewVehicleModel.Property.COLUMN_COUNT, 2);
            vehicleProps.put(CraneViewVehicleModel.Property.SLOT_COUNT, slots.size());
            CraneViewVehicleModel vehicle = new CraneViewVehicleModel(
                    vehicleProps, spotIds, slots, vehicleGraphics);
            vehicles.add(vehicle);
        }

        // Lane 7 gets one short vehicle, ID 70, on the lane's middle spot 71.
        laneNum = 7;
        vehicleId = laneNum * 10;
        spotId = (laneNum * 10);
        slotId = (laneNum * 10);
        // single hab (1)
        spotIds.clear();
        spotIds.add(Integer.toString(spotId + 1*ID_OFFSET_CB));

        // No slot is added, so this vehicle's SLOT_COUNT is 0.
        slots.clear();

        vehicleGraphics.clear();
        vehicleGraphics.put(CraneViewVehicleModel.FieldShape.BACK,
                WidgetFieldGraphic.setFill(null, "#cc8400"));
        vehicleGraphics.put(CraneViewVehicleModel.FieldShape.HEAD,
                WidgetFieldGraphic.setText(
                        null, Long.toString(vehicleId),
                        null, null, WidgetFieldGraphic.TextAlignment.CENTER));
        vehicleGraphics.put(CraneViewVehicleModel.FieldShape.BODY,
                WidgetFieldGraphic.setText(
                        null, "[B]",
                        null, null, WidgetFieldGraphic.TextAlignment.CENTER));
        vehicleGraphics.put(CraneViewVehicleModel.FieldShape.HEAD_C0,
                WidgetFieldGraphic.setText(
                        null, "HC0",
                        null, null, WidgetFieldGraphic.TextAlignment.WEST));
        vehicleGraphics.put(CraneViewVehicleModel.FieldShape.HEAD_C1,
                WidgetFieldGraphic.setText(
                        null, "HC1",
                        null, null, WidgetFieldGraphic.TextAlignment.EAST));

        vehicleProps.clear();
        vehicleProps.put(CraneViewVehicleModel.Property.VEHICLE_ID, Long.toString(vehicleId));
        vehicleProps.put(
            CraneViewVehicleModel.Property.LENGTH,
            CraneViewVehicleModel.VehicleLength.SHORT);
        vehicleProps.put(
            CraneViewVehicleModel.Property.MOVEMENT,
            CraneViewVehicleModel.VehicleMovement.RESTING);
        vehicleProps.put(
            CraneViewVehicleModel.Property.ROLE,
            CraneViewVehicleModel.VehicleRole.AGV);
        vehicleProps.put(
            CraneViewVehicleModel.Property.ORIENTATION,
            CraneViewVehicleModel.VehicleOrientation.FRONT_LEFT);
        vehicleProps.put(CraneViewVehicleModel.Property.ROW_COUNT, 1);
        // COLUMN_COUNT 0 is set alongside the empty slot set.
        vehicleProps.put(CraneViewVehicleModel.Property.COLUMN_COUNT, 0);
        vehicleProps.put(CraneViewVehicleModel.Property.SLOT_COUNT, slots.size());
        CraneViewVehicleModel vehicle = new CraneViewVehicleModel(
                vehicleProps, spotIds, slots, vehicleGraphics);
        vehicles.add(vehicle);

        // ==============================================================================
        // container model side
        // ==============================================================================

        Set<CraneViewContainerModel> containers = new HashSet<>();
        // The container property map, slot-ID set and graphics map are reused and cleared for each
        // container, as the vehicle ones are.
        Map<CraneViewContainerModel.Property,Object> containerProps = new HashMap<>();
        Set<String> slotIds = new HashSet<>();
        Map<CraneViewContainerModel.FieldShape,WidgetFieldGraphic> graphics = new HashMap<>();

        // stowed containers

        int rowNum = 1;
        // containerGkey serves both as the C0R0 label text and as the input to ContainerKey. The
        // first container uses 0.
        long containerGkey = 0;
        slotId = rowNum * 100;

        slotIds.clear();
        // Slot 101 is the middle slot of Portal row 1 in newApronModel.
        slotIds.add(Integer.toString(slotId + 1*ID_OFFSET_CB));

        graphics.clear();
        graphics.put(CraneViewContainerModel.FieldShape.BACK,
                WidgetFieldGraphic.setFill(null, "#0bb000"));
        graphics.put(CraneViewContainerModel.FieldShape.C0R0,
                WidgetFieldGraphic.setText(null, Long.toString(containerGkey), null, null, null));

        containerProps.clear();
        // CONTAINER_ID is the key string of a ContainerKey built from the gkey, not the raw
        // number.
        ContainerKey containerKey = ContainerKey.newIdentified(containerGkey);
        containerProps.put(CraneViewContainerModel.Property.CONTAINER_ID, containerKey.toKeyString());
        containerProps.put(
            CraneViewContainerModel.Property.LENGTH,
            CraneViewContainerModel.ContainerLength.SHORT);
        containerProps.put(
            CraneViewContainerModel.Property.MOVEMENT,
            CraneViewContainerModel.ContainerMovement.STOWED);
        CraneViewContainerModel container = new CraneViewContainerModel(containerProps, slotIds, graphics);
        containers.add(container);


        // Lane-based containers use ten times the lane number as gkey, so gkeys 10 to 50 repeat
        // the IDs of the vehicles on lanes 1 to 5.
        laneNum = 1;
        containerGkey = laneNum * 10;
        slotId = laneNum * 10;

        slotIds.clear();
        // Slot 10 is the first Backreach slot of lane 1 and also the slot held by vehicle 10.
        slotIds.add(Integer.toString(slotId + 0*ID_OFFSET_LB));

        graphics.clear();
        graphics.put(CraneViewContainerModel.FieldShape.BACK,
                WidgetFieldGraphic.setFill(null, "#0bb000"));
        graphics.put(CraneViewContainerModel.FieldShape.C0R0,
                WidgetFieldGraphic.setText(null, Long.toString(containerGkey), null, null, null));

        containerProps.clear();
        containerKey = ContainerKey.newIdentified(containerGkey);
        containerProps.put(CraneViewContainerModel.Property.CONTAINER_ID, containerKey.toKeyString());
        containerProps.put(
            CraneViewContainerModel.Property.LENGTH,
            CraneViewContainerModel.ContainerLength.SHORT);
        containerProps.put(
            CraneViewContainerModel.Property.MOVEMENT,
            CraneViewContainerModel.ContainerMovement.STOWED);
        container = new CraneViewContainerModel(containerProps, slotIds, graphics);
        containers.add(container);


        laneNum = 2;
        containerGkey = laneNum * 10;
        slotId = laneNum * 10;

        slotIds.clear();
        // Zero offset, so the container goes on slot 20, the first slot of lane 2 and of vehicle
        // 20.
        slotIds.add(Integer.toString(slotId + 0*ID_OFFSET_CB));

        graphics.clear();
        graphics.put(CraneViewContainerModel.FieldShape.BACK,
                WidgetFieldGraphic.setFill(null, "#0bb000"));
        graphics.put(CraneViewContainerModel.FieldShape.C0R0,
                WidgetFieldGraphic.setText(null, Long.toString(containerGkey), null, null, null));

        containerProps.clear();
        containerKey = ContainerKey.newIdentified(containerGkey);
        containerProps.put(CraneViewContainerModel.Property.CONTAINER_ID, containerKey.toKeyString());
        containerProps.put(
                CraneViewContainerModel.Property.LENGTH,
                CraneViewContainerModel.ContainerLength.SHORT);
        containerProps.put(
                CraneViewContainerModel.Property.MOVEMENT,
                CraneViewContainerModel.ContainerMovement.STOWED);
        container = new CraneViewContainerModel(containerProps, slotIds, graphics);
        containers.add(container);


        laneNum = 3;
        containerGkey = laneNum * 10;
        slotId = laneNum * 10;

        slotIds.clear();
        // Slot 31, the middle slot of lane 3 and of vehicle 30.
        slotIds.add(Integer.toString(slotId + 1*ID_OFFSET_CB));

        graphics.clear();
        graphics.put(CraneViewContainerModel.FieldShape.BACK,
                WidgetFieldGraphic.setFill(null, "#0bb000"));
        graphics.put(CraneViewContainerModel.FieldShape.C0R0,
                WidgetFieldGraphic.setText(null, Long.toString(containerGkey), null, null, null));

        containerProps.clear();
        containerKey = ContainerKey.newIdentified(containerGkey);
        containerProps.put(CraneViewContainerModel.Property.CONTAINER_ID, containerKey.toKeyString());
        containerProps.put(
                CraneViewContainerModel.Property.LENGTH,
                CraneViewContainerModel.ContainerLength.SHORT);
        containerProps.put(
                CraneViewContainerModel.Property.MOVEMENT,
                CraneViewContainerModel.ContainerMovement.STOWED);
        container = new CraneViewContainerModel(containerProps, slotIds, graphics);
        containers.add(container);



        laneNum = 4;
        containerGkey = (laneNum * 10);
        slotId = (laneNum * 10);

        slotIds.clear();
        // Slot 42, the third slot of lane 4 and of vehicle 40.
        slotIds.add(Integer.toString(slotId + 2*ID_OFFSET_CB));

        graphics.clear();
        graphics.put(CraneViewContainerModel.FieldShape.BACK,
                WidgetFieldGraphic.setFill(null, "#0bb000"));
        graphics.put(CraneViewContainerModel.FieldShape.C0R0,
                WidgetFieldGraphic.setText(null, Long.toString(containerGkey), null, null, null));

        containerProps.clear();
        containerKey = ContainerKey.newIdentified(containerGkey);
        containerProps.put(CraneViewContainerModel.Property.CONTAINER_ID, containerKey.toKeyString());
        containerProps.put(
                CraneViewContainerModel.Property.LENGTH,
                CraneViewContainerModel.ContainerLength.SHORT);
        containerProps.put(
                CraneViewContainerModel.Property.MOVEMENT,
                CraneViewContainerModel.ContainerMovement.STOWED);
        container = new CraneViewContainerModel(containerProps, slotIds, graphics);
        containers.add(container);


        laneNum = 5;
        containerGkey = laneNum * 10;
        slotId = laneNum * 10;

        slotIds.clear();
        // This is the only container with two slots, 50 and 52, and the only LONG one. Lane 5's
        // long vehicle holds slots 50, 51 and 52.
        slotIds.add(Integer.toString(slotId + 0*ID_OFFSET_LB));
        slotIds.add(Integer.toString(slotId + 2*ID_OFFSET_CB));

        graphics.clear();
        graphics.put(CraneViewContainerModel.FieldShape.BACK,
                WidgetFieldGraphic.setFill(null, "#0bb000"));
        graphics.put(CraneViewContainerModel.FieldShape.C0R0,
                WidgetFieldGraphic.setText(null, Long.toString(containerGkey), null, null, null));

        containerProps.clear();
        containerKey = ContainerKey.newIdentified(containerGkey);
        containerProps.put(CraneViewContainerModel.Property.CONTAINER_ID, containerKey.toKeyString());
        containerProps.put(
                CraneViewContainerModel.Property.LENGTH,
                CraneViewContainerModel.ContainerLength.LONG);
        containerProps.put(
                CraneViewContainerModel.Property.MOVEMENT,
                CraneViewContainerModel.ContainerMovement.STOWED);
        container = new CraneViewContainerModel(containerProps, slotIds, graphics);
        containers.add(container);

        // ==============================================================================
        // transit object
        // ==============================================================================

        Map<CraneViewApronTransitModel.Property,Object> transitProps = new HashMap<>();
        // EPOCH_TIME is the wall-clock time at the call, so two calls produce transit models that
        // differ in this property.
        transitProps.put(CraneViewApronTransitModel.Property.EPOCH_TIME, System.currentTimeMillis());
        // Vehicles and containers go in as separate sets. The only link between a container and a
        // vehicle is a matching slot ID string.
        return new CraneViewApronTransitModel(
                transitProps, containers, vehicles);
    }
}

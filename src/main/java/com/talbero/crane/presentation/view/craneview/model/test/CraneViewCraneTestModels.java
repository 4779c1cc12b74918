/*
 * Builds fixed, hand-made crane and stowage view models for tests. newCraneModel assembles three
 * grids (main trolley, platform, secondary trolley) from slot models whose IDs run from 0 to 11
 * across all grids, then wraps the grids in one crane model. newCraneStowageModel builds two
 * containers that refer to slots by those same IDs as strings, so the two methods must stay in
 * step: container 0 sits in slot "3" and container 1 in slots "7" and "8". Each method reuses its
 * property maps and collections, clearing them before filling them for the next object.
 */
package com.talbero.crane.presentation.view.craneview.model.test;

import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.view.craneview.model.CraneViewContainerModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewCraneModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewCraneStowageModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewGridModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewSlotModel;
import com.talbero.crane.presentation.view.model.WidgetFieldGraphic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Holds only static factories, so callers get fresh models by calling the methods directly and
 * never create an instance.
 */
public class CraneViewCraneTestModels {

  /**
   * Private so the class cannot be instantiated; it has no state of its own.
   */
  private CraneViewCraneTestModels() {
  }

  // a sample crane model for testing
  @NotNull
  public static CraneViewCraneModel newCraneModel() {
    // Grids are collected in the order they are built: main trolley, platform, then secondary
    // trolley.
    final List<CraneViewGridModel> grids = new ArrayList<>();
    // These four containers are reused for every slot and grid below, so each block clears them
    // before putting its own values.
    final Map<CraneViewGridModel.Property, Object> gridProps = new HashMap<>();
    final Set<CraneViewSlotModel> slots = new HashSet<>();
    final Map<CraneViewSlotModel.Property, Object> slotProps = new HashMap<>();

    // Counts up across all three grids and is never reset, so slot IDs are unique crane-wide
    // rather than per grid; the stowage model depends on these exact numbers.
    int slotId = 0;

    // Main trolley slots
    // row 0
    slots.clear();
    slotProps.clear();
    // The slot ID is stored as a string, which matches the string IDs the stowage model uses to
    // place containers.
    slotProps.put(CraneViewSlotModel.Property.NAME, "Main Slot Waterside Left");
    slotProps.put(CraneViewSlotModel.Property.SLOT_ID, Integer.toString(slotId));
    // Positions are fractional: in this 2 by 2 grid the rows sit at 0.5, 1.0 and 1.5, so the
    // centre row lies halfway between the outer two.
    slotProps.put(CraneViewSlotModel.Property.ROW_POS, 0.5);
    slotProps.put(CraneViewSlotModel.Property.COL_POS, 0.5);
    // Each slot states the gap to its left and right neighbours; this first waterside slot has
    // BREAK on both sides.
    slotProps.put(CraneViewSlotModel.Property.LEFT_GAP, CraneViewSlotModel.SlotGap.BREAK);
    slotProps.put(CraneViewSlotModel.Property.RIGHT_GAP, CraneViewSlotModel.SlotGap.BREAK);
    // Slot 0 is built here; the same slotProps map is cleared and refilled for slot 1 straight
    // after.
    CraneViewSlotModel slot = new CraneViewSlotModel(slotProps);
    slots.add(slot);
    slotId++;
    slotProps.clear();
    slotProps.put(CraneViewSlotModel.Property.NAME, "Main Slot Waterside Right");
    slotProps.put(CraneViewSlotModel.Property.SLOT_ID, Integer.toString(slotId));
    slotProps.put(CraneViewSlotModel.Property.ROW_POS, 0.5);
    slotProps.put(CraneViewSlotModel.Property.COL_POS, 1.5);
    slotProps.put(CraneViewSlotModel.Property.LEFT_GAP, CraneViewSlotModel.SlotGap.BREAK);
    slotProps.put(CraneViewSlotModel.Property.RIGHT_GAP, CraneViewSlotModel.SlotGap.BREAK);
    slot = new CraneViewSlotModel(slotProps);
    slots.add(slot);
    slotId++;

    // row 1
    slotProps.clear();
    slotProps.put(CraneViewSlotModel.Property.NAME, "Main Slot Center Left");
    slotProps.put(CraneViewSlotModel.Property.SLOT_ID, Integer.toString(slotId));
    // The centre row at 1.0 holds three slots at columns 0.5, 1.0 and 1.5, which gives the main
    // trolley seven slots in all.
    slotProps.put(CraneViewSlotModel.Property.ROW_POS, 1.0);
    slotProps.put(CraneViewSlotModel.Property.COL_POS, 0.5);
    slotProps.put(CraneViewSlotModel.Property.LEFT_GAP, CraneViewSlotModel.SlotGap.BREAK);
    // Slot 2 has a BRIDGE on its right and slot 4 a BRIDGE on its left, while slot 3 between them
    // has BREAK on both sides.
    slotProps.put(CraneViewSlotModel.Property.RIGHT_GAP, CraneViewSlotModel.SlotGap.BRIDGE);
    slot = new CraneViewSlotModel(slotProps);
    slots.add(slot);
    slotId++;
    slotProps.clear();
    // Slot 3 is the slot that the short container in newCraneStowageModel occupies.
    slotProps.put(CraneViewSlotModel.Property.NAME, "Main Slot Center Center");
    slotProps.put(CraneViewSlotModel.Property.SLOT_ID, Integer.toString(slotId));
    slotProps.put(CraneViewSlotModel.Property.ROW_POS, 1.0);
    slotProps.put(CraneViewSlotModel.Property.COL_POS, 1.0);
    slotProps.put(CraneViewSlotModel.Property.LEFT_GAP, CraneViewSlotModel.SlotGap.BREAK);
    slotProps.put(CraneViewSlotModel.Property.RIGHT_GAP, CraneViewSlotModel.SlotGap.BREAK);
    slot = new CraneViewSlotModel(slotProps);
    slots.add(slot);
    slotId++;
    slotProps.clear();
    slotProps.put(CraneViewSlotModel.Property.NAME, "Main Slot Center Right");
    slotProps.put(CraneViewSlotModel.Property.SLOT_ID, Integer.toString(slotId));
    slotProps.put(CraneViewSlotModel.Property.ROW_POS, 1.0);
    slotProps.put(CraneViewSlotModel.Property.COL_POS, 1.5);
    slotProps.put(CraneViewSlotModel.Property.LEFT_GAP, CraneViewSlotModel.SlotGap.BRIDGE);
    slotProps.put(CraneViewSlotModel.Property.RIGHT_GAP, CraneViewSlotModel.SlotGap.BREAK);
    slot = new CraneViewSlotModel(slotProps);
    slots.add(slot);
    slotId++;

    // row 2
    slotProps.clear();
    slotProps.put(CraneViewSlotModel.Property.NAME, "Main Slot Landside Left");
    slotProps.put(CraneViewSlotModel.Property.SLOT_ID, Integer.toString(slotId));
    slotProps.put(CraneViewSlotModel.Property.ROW_POS, 1.5);
    slotProps.put(CraneViewSlotModel.Property.COL_POS, 0.5);
    slotProps.put(CraneViewSlotModel.Property.LEFT_GAP, CraneViewSlotModel.SlotGap.BREAK);
    // The landside pair, slots 5 and 6, face each other with CONTINUE gaps, unlike the BRIDGE gaps
    // used in the centre row.
    slotProps.put(CraneViewSlotModel.Property.RIGHT_GAP, CraneViewSlotModel.SlotGap.CONTINUE);
    slot = new CraneViewSlotModel(slotProps);
    slots.add(slot);
    slotId++;
    slotProps.clear();
    slotProps.put(CraneViewSlotModel.Property.NAME, "Main Slot Landside Right");
    slotProps.put(CraneViewSlotModel.Property.SLOT_ID, Integer.toString(slotId));
    slotProps.put(CraneViewSlotModel.Property.ROW_POS, 1.5);
    slotProps.put(CraneViewSlotModel.Property.COL_POS, 1.5);
    slotProps.put(CraneViewSlotModel.Property.LEFT_GAP, CraneViewSlotModel.SlotGap.CONTINUE);
    slotProps.put(CraneViewSlotModel.Property.RIGHT_GAP, CraneViewSlotModel.SlotGap.BREAK);
    slot = new CraneViewSlotModel(slotProps);
    slots.add(slot);
    slotId++;

    // Gets a fresh property set for the main trolley grid; the slots set filled above is handed to
    // the grid constructor with it.
    gridProps.clear();
    gridProps.put(CraneViewGridModel.Property.NAME, "Main Trolley");
    // The declared size is 2 by 2 even though the slots use three row positions, because the
    // centre row sits between the two grid rows.
    gridProps.put(CraneViewGridModel.Property.ROW_COUNT, 2);
    gridProps.put(CraneViewGridModel.Property.COLUMN_COUNT, 2);
    // Taken from the set rather than written as a number, so adding or removing a slot keeps the
    // count right; here it is 7.
    gridProps.put(CraneViewGridModel.Property.SLOT_COUNT, slots.size());
    CraneViewGridModel grid = new CraneViewGridModel(gridProps, slots);
    grids.add(grid);

    // Platform trolley slots
    // row 0
    slots.clear();
    slotProps.clear();
    // Platform slot IDs carry on from the main trolley: this one is 7, then 8, 9 and 10.
    slotProps.put(CraneViewSlotModel.Property.NAME, "Platform Slot Waterside Left");
    slotProps.put(CraneViewSlotModel.Property.SLOT_ID, Integer.toString(slotId));
    slotProps.put(CraneViewSlotModel.Property.ROW_POS, 0.5);
    slotProps.put(CraneViewSlotModel.Property.COL_POS, 0.5);
    slotProps.put(CraneViewSlotModel.Property.LEFT_GAP, CraneViewSlotModel.SlotGap.BREAK);
    // Slots 7 and 8 face each other with BRIDGE gaps, and the long container in
    // newCraneStowageModel spans exactly these two slots.
    slotProps.put(CraneViewSlotModel.Property.RIGHT_GAP, CraneViewSlotModel.SlotGap.BRIDGE);
    slot = new CraneViewSlotModel(slotProps);
    slots.add(slot);
    slotId++;
    slotProps.clear();
    slotProps.put(CraneViewSlotModel.Property.NAME, "Platform Slot Waterside Right");
    slotProps.put(CraneViewSlotModel.Property.SLOT_ID, Integer.toString(slotId));
    slotProps.put(CraneViewSlotModel.Property.ROW_POS, 0.5);
    slotProps.put(CraneViewSlotModel.Property.COL_POS, 1.5);
    slotProps.put(CraneViewSlotModel.Property.LEFT_GAP, CraneViewSlotModel.SlotGap.BRIDGE);
    slotProps.put(CraneViewSlotModel.Property.RIGHT_GAP, CraneViewSlotModel.SlotGap.BREAK);
    slot = new CraneViewSlotModel(slotProps);
    slots.add(slot);
    slotId++;

    // row 1
    slotProps.clear();
    // The landside platform row jumps straight to row position 1.5; unlike the main trolley, the
    // platform has no centre row.
    slotProps.put(CraneViewSlotModel.Property.NAME, "Platform Slot Landside Left");
    slotProps.put(CraneViewSlotModel.Property.SLOT_ID, Integer.toString(slotId));
    slotProps.put(CraneViewSlotModel.Property.ROW_POS, 1.5);
    slotProps.put(CraneViewSlotModel.Property.COL_POS, 0.5);
    slotProps.put(CraneViewSlotModel.Property.LEFT_GAP, CraneViewSlotModel.SlotGap.BREAK);
    slotProps.put(CraneViewSlotModel.Property.RIGHT_GAP, CraneViewSlotModel.SlotGap.BRIDGE);
    slot = new CraneViewSlotModel(slotProps);
    slots.add(slot);
    slotId++;
    slotProps.clear();
    slotProps.put(CraneViewSlotModel.Property.NAME, "Platform Slot Landside Right");
    slotProps.put(CraneViewSlotModel.Property.SLOT_ID, Integer.toString(slotId));
    slotProps.put(CraneViewSlotModel.Property.ROW_POS, 1.5);
    slotProps.put(CraneViewSlotModel.Property.COL_POS, 1.5);
    slotProps.put(CraneViewSlotModel.Property.LEFT_GAP, CraneViewSlotModel.SlotGap.BRIDGE);
    slotProps.put(CraneViewSlotModel.Property.RIGHT_GAP, CraneViewSlotModel.SlotGap.BREAK);
    slot = new CraneViewSlotModel(slotProps);
    slots.add(slot);
    slotId++;

    gridProps.clear();
    gridProps.put(CraneViewGridModel.Property.NAME, "Platform");
    gridProps.put(CraneViewGridModel.Property.ROW_COUNT, 2);
    gridProps.put(CraneViewGridModel.Property.COLUMN_COUNT, 2);
    // Comes to 4 for the platform grid.
    gridProps.put(CraneViewGridModel.Property.SLOT_COUNT, slots.size());
    grid = new CraneViewGridModel(gridProps, slots);
    grids.add(grid);

    // Secondary trolley slots
    // row 0
    slots.clear();
    slotProps.clear();
    // The only slot of the secondary trolley, with ID 11.
    slotProps.put(CraneViewSlotModel.Property.NAME, "Secondary Slot Center");
    slotProps.put(CraneViewSlotModel.Property.SLOT_ID, Integer.toString(slotId));
    slotProps.put(CraneViewSlotModel.Property.ROW_POS, 0.5);
    slotProps.put(CraneViewSlotModel.Property.COL_POS, 0.5);
    slotProps.put(CraneViewSlotModel.Property.LEFT_GAP, CraneViewSlotModel.SlotGap.BREAK);
    slotProps.put(CraneViewSlotModel.Property.RIGHT_GAP, CraneViewSlotModel.SlotGap.BREAK);
    slot = new CraneViewSlotModel(slotProps);
    slots.add(slot);
    slotId++;

    gridProps.clear();
    gridProps.put(CraneViewGridModel.Property.NAME, "Secondary Trolley");
    // A 1 by 1 grid whose single slot sits at 0.5, 0.5.
    gridProps.put(CraneViewGridModel.Property.ROW_COUNT, 1);
    gridProps.put(CraneViewGridModel.Property.COLUMN_COUNT, 1);
    gridProps.put(CraneViewGridModel.Property.SLOT_COUNT, slots.size());
    grid = new CraneViewGridModel(gridProps, slots);
    grids.add(grid);

    // The crane gets only a name here; all of its layout comes from the three grids.
    final Map<CraneViewCraneModel.Property, Object> craneProps = new HashMap<>();
    craneProps.put(CraneViewCraneModel.Property.NAME, "Test Crane");
    return new CraneViewCraneModel(craneProps, grids);
  }

  // a sample crane stowage model for testing
  @NotNull
  public static CraneViewCraneStowageModel newCraneStowageModel() {
    // Holds the two sample containers; each one names its slots by the string IDs that
    // newCraneModel assigns.
    final Set<CraneViewContainerModel> containers = new HashSet<>();
    final Map<CraneViewContainerModel.Property, Object> containerProps = new HashMap<>();
    // Used as the gkey for each container's key; it gives the first container 0 and the second 1.
    long containerGkey = 0;
    final Set<String> slotIds = new HashSet<>();
    // The same slotIds set and graphics map are cleared and refilled for each container.
    Map<CraneViewContainerModel.FieldShape, WidgetFieldGraphic> graphics = new HashMap<>();

    // a short container gkey=0
    slotIds.clear();
    // Slot "3" is Main Slot Center Center in newCraneModel, so a change to the slot order there
    // moves this container.
    slotIds.add(Integer.toString(3));
    graphics.clear();
    // BACK gets a fill colour, and the other six field shapes get text labels.
    graphics.put(CraneViewContainerModel.FieldShape.BACK, WidgetFieldGraphic.setFill(null, "#0bb000"));
    // C0 and C1 are both centred, while the four C?R? shapes are anchored to the corner that their
    // label names.
    graphics.put(CraneViewContainerModel.FieldShape.C0, WidgetFieldGraphic.setText(null, "[C0]", null, null, WidgetFieldGraphic.TextAlignment.CENTER));
    graphics.put(CraneViewContainerModel.FieldShape.C1, WidgetFieldGraphic.setText(null, "[C1]", null, null, WidgetFieldGraphic.TextAlignment.CENTER));
    graphics.put(CraneViewContainerModel.FieldShape.C0R0, WidgetFieldGraphic.setText(null, "[NW]", null, null, WidgetFieldGraphic.TextAlignment.NORTH_WEST));
    graphics.put(CraneViewContainerModel.FieldShape.C0R1, WidgetFieldGraphic.setText(null, "[SW]", null, null, WidgetFieldGraphic.TextAlignment.SOUTH_WEST));
    graphics.put(CraneViewContainerModel.FieldShape.C1R0, WidgetFieldGraphic.setText(null, "[NE]", null, null, WidgetFieldGraphic.TextAlignment.NORTH_EAST));
    graphics.put(CraneViewContainerModel.FieldShape.C1R1, WidgetFieldGraphic.setText(null, "[SE]", null, null, WidgetFieldGraphic.TextAlignment.SOUTH_EAST));

    containerProps.clear();
    // The container ID string comes from a ContainerKey built from the current gkey, here 0.
    ContainerKey containerKey = ContainerKey.newIdentified(containerGkey);
    containerProps.put(CraneViewContainerModel.Property.CONTAINER_ID, containerKey.toKeyString());
    // SHORT goes with a single slot ID; the LONG container below goes with two.
    containerProps.put(CraneViewContainerModel.Property.LENGTH, CraneViewContainerModel.ContainerLength.SHORT);
    containerProps.put(CraneViewContainerModel.Property.MOVEMENT, CraneViewContainerModel.ContainerMovement.STOWED);
    CraneViewContainerModel container = new CraneViewContainerModel(containerProps, slotIds, graphics);
    containers.add(container);
    containerGkey += 1;

    // a longer container gkey=1
    slotIds.clear();
    // Slots "7" and "8" are the platform's waterside pair, which are joined by BRIDGE gaps in
    // newCraneModel.
    slotIds.add(Integer.toString(7));
    slotIds.add(Integer.toString(8));
    graphics.clear();
    graphics.put(CraneViewContainerModel.FieldShape.BACK, WidgetFieldGraphic.setFill(null, "#0bb000"));
    graphics.put(CraneViewContainerModel.FieldShape.C0, WidgetFieldGraphic.setText(null, "[C0]", null, null, WidgetFieldGraphic.TextAlignment.CENTER));
    graphics.put(CraneViewContainerModel.FieldShape.C1, WidgetFieldGraphic.setText(null, "[C1]", null, null, WidgetFieldGraphic.TextAlignment.CENTER));
    graphics.put(CraneViewContainerModel.FieldShape.C0R0, WidgetFieldGraphic.setText(null, "[NW]", null, null, WidgetFieldGraphic.TextAlignment.NORTH_WEST));
    graphics.put(CraneViewContainerModel.FieldShape.C0R1, WidgetFieldGraphic.setText(null, "[SW]", null, null, WidgetFieldGraphic.TextAlignment.SOUTH_WEST));
    graphics.put(CraneViewContainerModel.FieldShape.C1R0, WidgetFieldGraphic.setText(null, "[NE]", null, null, WidgetFieldGraphic.TextAlignment.NORTH_EAST));
    graphics.put(CraneViewContainerModel.FieldShape.C1R1, WidgetFieldGraphic.setText(null, "[SE]", null, null, WidgetFieldGraphic.TextAlignment.SOUTH_EAST));

    containerProps.clear();
    containerKey = ContainerKey.newIdentified(containerGkey);
    containerProps.put(CraneViewContainerModel.Property.CONTAINER_ID, containerKey.toKeyString());
    // Apart from its key, length and slot IDs, this container is set up exactly like the short
    // one, with the same graphics and STOWED movement.
    containerProps.put(CraneViewContainerModel.Property.LENGTH, CraneViewContainerModel.ContainerLength.LONG);
    containerProps.put(CraneViewContainerModel.Property.MOVEMENT, CraneViewContainerModel.ContainerMovement.STOWED);
    container = new CraneViewContainerModel(containerProps, slotIds, graphics);
    containers.add(container);
    containerGkey += 1;

    final Map<CraneViewCraneStowageModel.Property, Object> stowageProps = new HashMap<>();
    // The timestamp is read when the method is called, so models built by separate calls can carry
    // different epoch times.
    stowageProps.put(CraneViewCraneStowageModel.Property.EPOCH_TIME, System.currentTimeMillis());
    return new CraneViewCraneStowageModel(stowageProps, containers);
  }
}

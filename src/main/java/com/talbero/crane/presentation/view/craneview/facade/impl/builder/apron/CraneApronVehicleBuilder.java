/*
 * Turns a raw crane position item that holds a vehicle without a container into a
 * CraneViewVehicleModel. toVehicle first filters with isVehicleOnly and maps the equipment length
 * to SHORT or LONG. It then collects spot ids from CraneApronSpotBuilder, slots from toSlots and
 * graphics from the injected builder. Last it resolves the vehicle's key from its name. A graphics
 * failure or an unknown key returns null instead of throwing, while an unsupported length throws
 * AssertionError.
 */
package com.talbero.crane.presentation.view.craneview.facade.impl.builder.apron;

import com.talbero.control.ControlBizMetafield;
import com.talbero.control.eci.EciQcPosition;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.craneview.facade.impl.DefaultCraneViewFetcher;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneBuilderUtils;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneSlotBuilder;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneSpotBuilder;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneVehicleGraphicsBuilder;
import com.talbero.crane.presentation.view.craneview.model.CraneViewContainerModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewSlotModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewVehicleModel;
import com.talbero.crane.presentation.view.model.WidgetFieldGraphic;
import com.talbero.framework.util.ValueMap;
import com.talbero.xpscache.business.atoms.EquipBasicLengthEnum;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Crane apron vehicle model builder.
 */
public class CraneApronVehicleBuilder {

    /**
     * Supplied by the caller and asked for graphics once per toVehicle call.
     */
    private final CraneVehicleGraphicsBuilder _graphicsBuilder;

    public CraneApronVehicleBuilder(@NotNull CraneVehicleGraphicsBuilder inGraphicsBuilder) {
        _graphicsBuilder = inGraphicsBuilder;
    }

    /**
     * Returns null when the item is not vehicle-only, when the graphics cannot be built, or when
     * the vehicle name resolves to no key. Otherwise the model carries the spot ids, the slots and
     * the graphics.
     */
    @Nullable
    public CraneViewVehicleModel toVehicle(@NotNull ValueMap inRawVehicle, @NotNull EciQcPosition inRawPos) {

        if (!isVehicleOnly(inRawVehicle)) {
            return null;
        }

        Set<String> spotIds = new HashSet<>();
        int rowCount, colCount;

        CraneViewVehicleModel.VehicleLength vehicleLength = toVehicleLength(inRawVehicle);
        // A SHORT vehicle covers one cell and one spot at the position's own spreader position. A
        // LONG vehicle covers two columns and gets the home spot at the low bollard and the hang
        // spot at the high bollard. For example, QCLANE lane 2 gives "BR_2_LB_HOME" and
        // "BR_2_HB_HANG".
        switch (vehicleLength) {
            case SHORT: {
                rowCount = 1;
                colCount = 1;
                CraneSpotBuilder spotBuilder = new CraneApronSpotBuilder(inRawPos, CraneSpotBuilder.SpotType.SHORT);
                spotIds.add(spotBuilder.toSpotId());
                break;
            }
            case LONG: {
                rowCount = 1;
                colCount = 2;
                CraneSpotBuilder spotBuilder = new CraneApronSpotBuilder(inRawPos, CraneBuilderUtils.SpreaderPos.LOW_BOLLARD, CraneSpotBuilder.SpotType.LONG_HOME);
                spotIds.add(spotBuilder.toSpotId());
                spotBuilder = new CraneApronSpotBuilder(inRawPos, CraneBuilderUtils.SpreaderPos.HIGH_BOLLARD, CraneSpotBuilder.SpotType.LONG_HANG);
                spotIds.add(spotBuilder.toSpotId());
                break;
            }
            default:
                throw new AssertionError("Unhandled case " + vehicleLength);
        }

        // toSlots works out the length again from the same item, so it agrees with vehicleLength
        // here. Its set size becomes SLOT_COUNT.
        Set<CraneViewSlotModel> slots = toSlots(inRawVehicle, inRawPos);

        Map<CraneViewVehicleModel.FieldShape, WidgetFieldGraphic> graphics;

        // Any RuntimeException from the graphics builder is logged as a warning and the vehicle is
        // dropped, so one bad item does not stop the caller.
        try {
            graphics = _graphicsBuilder.toGraphics(inRawVehicle);
        }
        catch (RuntimeException ex) {
            LOGGER.warn("Vehicle graphics could not be built. Skipping vehicle. [item=" + inRawVehicle + "].", ex);
            return null; // graphics could not be built; skip this item
        }

        Map<CraneViewVehicleModel.Property, Object> props = new HashMap<>();
        props.put(CraneViewVehicleModel.Property.LENGTH, vehicleLength);
        // Movement, role and orientation are fixed values, whatever the raw item holds.
        props.put(CraneViewVehicleModel.Property.MOVEMENT, CraneViewContainerModel.ContainerMovement.STOWED);
        props.put(CraneViewVehicleModel.Property.ROLE, CraneViewVehicleModel.VehicleRole.AGV);
        props.put(CraneViewVehicleModel.Property.ORIENTATION, CraneViewVehicleModel.VehicleOrientation.FRONT_LEFT);
        props.put(CraneViewVehicleModel.Property.ROW_COUNT, rowCount);
        props.put(CraneViewVehicleModel.Property.COLUMN_COUNT, colCount);
        props.put(CraneViewVehicleModel.Property.SLOT_COUNT, slots.size());

        String vehicleName = (String) inRawVehicle.getFieldValue(ControlBizMetafield.CRANE_POS_CHE_NAME);
        // isVehicleOnly already required a non-null name, and this assert is checked only when JVM
        // assertions are enabled.
        assert (vehicleName != null);
        // The name is resolved to a key through DefaultCraneViewFetcher. No match is reported
        // through CraneAppErrorUtils and skips the vehicle, and a match becomes VEHICLE_ID as a
        // string.
        Long vehicleGkey = DefaultCraneViewFetcher.resolveCheGkey(vehicleName);
        if (vehicleGkey == null) {
            CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Vehicle not found in backend. Skipping vehicle. [item=" + inRawVehicle + " name=" + vehicleName + "]."), null, LOGGER);
            return null;
        }
        props.put(CraneViewVehicleModel.Property.VEHICLE_ID, vehicleGkey.toString());

        return new CraneViewVehicleModel(props, spotIds, slots, graphics);
    }

    @Nullable
    public Set<CraneViewSlotModel> toSlots(@NotNull ValueMap inRawVehicle, @NotNull EciQcPosition inRawPos) {
        Set<CraneViewSlotModel> slots = new HashSet<>();
        CraneSlotBuilder slotBuilder;
        CraneViewVehicleModel.VehicleLength length = toVehicleLength(inRawVehicle);
        switch (length) {
            case LONG:
                slotBuilder = new CraneApronVehicleSlotBuilder(inRawPos, CraneBuilderUtils.SpreaderPos.LOW_BOLLARD, CraneSlotBuilder.SlotType.SHORT);
                slots.add(slotBuilder.toSlot());

                slotBuilder = new CraneApronVehicleSlotBuilder(inRawPos, CraneBuilderUtils.SpreaderPos.CENTER_BOLLARD, CraneSlotBuilder.SlotType.SHORT);
                slots.add(slotBuilder.toSlot());

                slotBuilder = new CraneApronVehicleSlotBuilder(inRawPos, CraneBuilderUtils.SpreaderPos.HIGH_BOLLARD, CraneSlotBuilder.SlotType.SHORT);
                slots.add(slotBuilder.toSlot());

                slotBuilder = new CraneApronVehicleSlotBuilder(inRawPos, CraneBuilderUtils.SpreaderPos.LOW_BOLLARD, CraneSlotBuilder.SlotType.LONG_HOME);
                slots.add(slotBuilder.toSlot());

                slotBuilder = new CraneApronVehicleSlotBuilder(inRawPos, CraneBuilderUtils.SpreaderPos.HIGH_BOLLARD, CraneSlotBuilder.SlotType.LONG_HANG);
                slots.add(slotBuilder.toSlot());
                break;
            case SHORT:
                CraneBuilderUtils.SpreaderPos pos = CraneBuilderUtils.getSpreaderPosition(inRawPos);
                slotBuilder = new CraneApronVehicleSlotBuilder(inRawPos, pos, CraneSlotBuilder.SlotType.SHORT);
                slots.add(slotBuilder.toSlot());
                break;
            default:
                throw new AssertionError("Unhandled case " + length);
        }
        return slots;
    }

    /**
     * Static, so it needs no builder instance. toVehicle calls it first, which is what makes the
     * vehicle name read later non-null.
     */
    public static boolean isVehicleOnly(@NotNull ValueMap inRawItem) {
        Object containerId = inRawItem.getFieldValue(ControlBizMetafield.CRANE_POS_UNIT_ID);
        Object containerRefId = inRawItem.getFieldValue(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE);
        Object cheName = inRawItem.getFieldValue(ControlBizMetafield.CRANE_POS_CHE_NAME);
        return ((containerId == null) && (containerRefId == null) && (cheName != null)); // vehicle-only items have no container info but do have a vehicle name
    }

    private static final Logger LOGGER = Logger.getLogger(CraneApronVehicleBuilder.class);

    @NotNull
    private static CraneViewVehicleModel.VehicleLength toVehicleLength(@NotNull ValueMap inRawVehicle) {
        // check equipment length, defaulting to 40'
        EquipBasicLengthEnum rawLength = (EquipBasicLengthEnum) inRawVehicle.getFieldValue(ControlBizMetafield.CRANE_POS_UNIT_EQUIPMENT_LENGTH);
        if (rawLength == null) {
            rawLength = EquipBasicLengthEnum.BASIC40;
        }

        CraneViewVehicleModel.VehicleLength length;
        if (Objects.equals(rawLength, EquipBasicLengthEnum.BASIC20)) {
            length = CraneViewVehicleModel.VehicleLength.SHORT;
        } else if (Objects.equals(rawLength, EquipBasicLengthEnum.BASIC40)) {
            length = CraneViewVehicleModel.VehicleLength.LONG;
        } else {
            throw new AssertionError("Unhandled case " + rawLength);
        }

        return length;
    }
}

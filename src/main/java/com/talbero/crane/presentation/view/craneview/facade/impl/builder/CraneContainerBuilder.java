/*
 * Turns one raw crane-position record into a view container model. toContainer first checks that
 * the record carries a unit id or a unit reference. It then derives a short or long length and
 * asks the subclass's newSlotBuilder for one or two slot ids. Field graphics come from the
 * graphics builder given to the constructor, and a property map is filled with movement, length,
 * tier and a container key. When a step cannot produce its piece, toContainer returns null so the
 * caller skips that record, but an unsupported length throws AssertionError.
 */
package com.talbero.crane.presentation.view.craneview.facade.impl.builder;

import com.talbero.control.ControlBizMetafield;
import com.talbero.control.eci.EciQcPosition;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.craneview.facade.impl.DefaultCraneViewFetcher;
import com.talbero.crane.presentation.view.craneview.model.CraneViewContainerModel;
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

public abstract class CraneContainerBuilder {
    protected CraneContainerBuilder(@NotNull CraneContainerGraphicsBuilder inGraphicsBuilder) {
        _graphicsBuilder = inGraphicsBuilder;
    }

    /**
     * Returns {@code null} if encoded information is invalid.
     * Otherwise a view container object is returned.
     *
     * @param inRawContainer raw container
     * @param inRawPos raw position of the container
     * @return a view container object, or {@code null} if encoded information is invalid
     */
    @Nullable
    public CraneViewContainerModel toContainer(@NotNull ValueMap inRawContainer, @NotNull EciQcPosition inRawPos) {
        // Cross-check.
        if (!isContainer(inRawContainer)) {
            // Returning here also guarantees that the key selection further down finds at least
            // one of the two identifiers.
            return null;
        }

        // Build id.
        Set<String> slotIds = new HashSet<>(); // Local; accepted by container when calling constructor.
        // The length decides how many slots the container takes: SHORT needs one slot id and LONG
        // needs two.
        CraneViewContainerModel.ContainerLength containerLength = toContainerLength(inRawContainer);
        switch (containerLength) {
            case SHORT:
                try {
                    // If a slot builder fails, the container cannot be placed, so it is dropped
                    // without logging rather than shown in a wrong slot.
                    CraneSlotBuilder slotBuilder = newSlotBuilder(inRawContainer, inRawPos,
                            CraneSlotBuilder.SlotType.SHORT);
                    slotIds.add(slotBuilder.toSlotId());
                } catch (RuntimeException ex) {
                    return null;
                }
                break;
            case LONG:
                try {
                    // A long container spans a home slot and a hang slot. Because slotIds is a
                    // set, identical ids from both builders would collapse into one entry.
                    CraneSlotBuilder slotBuilder = newSlotBuilder(inRawContainer, inRawPos,
                            CraneSlotBuilder.SlotType.LONG_HOME);
                    slotIds.add(slotBuilder.toSlotId());
                    slotBuilder = newSlotBuilder(inRawContainer, inRawPos, CraneSlotBuilder.SlotType.LONG_HANG);
                    slotIds.add(slotBuilder.toSlotId());
                } catch (RuntimeException ex) {
                    return null;
                }
                break;
            default:
                // Not reached with the current constants, because toContainerLength returns only
                // SHORT or LONG; a new length constant would land here.
                throw new AssertionError("Unhandled case " + containerLength);
        }

        // Build graphics.
        Map<CraneViewContainerModel.FieldShape, WidgetFieldGraphic> graphics;
        try {
            // Unlike slot failures, graphics failures are logged together with the raw record
            // before the container is skipped.
            graphics = _graphicsBuilder.toGraphics(inRawContainer);
        } catch (RuntimeException ex) {
            LOGGER.warn("Failed to build graphics. Skipping container. [item=" + inRawContainer + "].", ex);
            return null;
        }

        // Build properties.
        // Build position, depending on raw data.
        Map<CraneViewContainerModel.Property, Object> props = new HashMap<>();
        props.put(CraneViewContainerModel.Property.MOVEMENT, CraneViewContainerModel.ContainerMovement.STOWED);
        props.put(CraneViewContainerModel.Property.LENGTH, containerLength);
        if (inRawPos != null) {
            // Yard and vessel positions are read differently; see getTierFromRawPosition.
            props.put(CraneViewContainerModel.Property.POS_TIER, getTierFromRawPosition(inRawPos));
        } else {
            props.put(CraneViewContainerModel.Property.POS_TIER, 1);
        }

        // Container ID - determine unique id.
        String containerId = (String) inRawContainer.getFieldValue(ControlBizMetafield.CRANE_POS_UNIT_ID);
        String containerRefId = (String) inRawContainer.getFieldValue(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE);
        ContainerKey containerKey;
        // When both identifiers are present, the unit id takes priority over the reference.
        if (containerId != null) {
            // Container is already known by gateway.
            Long containerGkey = DefaultCraneViewFetcher.resolveUfvGkey(containerId);
            if (containerGkey == null) {
                CraneAppErrorUtils.notifyLog(
                        null,
                        CraneAppErrorUtils.newStringMessage(
                                "Container not found in backend. Skipping container. [item=" + inRawContainer +
                                        " unitId=" + containerId + " refId" + containerRefId + "]."),
                        null,
                        LOGGER);
                return null;
            }
            containerKey = ContainerKey.newIdentified(containerGkey);
        } else if (containerRefId != null) {
            // Container not known by gateway.
            containerKey = ContainerKey.newUnidentified(containerRefId);
        } else {
            // Invalid combination of identifiers.
            throw new AssertionError("Unhandled case [" + containerId + " " + containerRefId + "].");
        }
        // The key string is stored rather than the raw id, so identified and unidentified
        // containers share one id property.
        props.put(CraneViewContainerModel.Property.CONTAINER_ID, containerKey.toKeyString());

        // Build container.
        return new CraneViewContainerModel(props, slotIds, graphics);
    }

    /**
     * A yard location's tier is used as is. Otherwise the ECS position is split on dots and its
     * fourth element is read: "05" parses to 5, and a letter falls back to a case-insensitive
     * comparison with "A", so "A" gives 1 and "c" gives 3. No position, fewer than four elements
     * or an empty element all give tier 1.
     */
    private Long getTierFromRawPosition(@NotNull EciQcPosition inRawPosition) {
        if (inRawPosition == null) {
            return 1L;
        }
        //Yard container
        if (inRawPosition.getLocPosition() != null) {
            return inRawPosition.getLocPosition().getPosTier();
        } else if (inRawPosition.getEcsPosition() != null) {//On vessel container
            String[] ecsPositionElements = inRawPosition.getEcsPosition().split("\\.");
            if (ecsPositionElements.length >= 4) {
                String tier = ecsPositionElements[3];
                if (!tier.isEmpty()) {
                    try {
                        return Long.parseLong(ecsPositionElements[3]);
                    } catch (NumberFormatException ne) {
                        tier = tier.trim();
                        return tier.compareToIgnoreCase("A") + 1L;
                    }
                }
            }
        }
        return 1L;
    }

    /**
     * Subclasses map a raw container and its position to a slot builder for each slot type. A
     * RuntimeException from here or from toSlotId makes toContainer skip the container.
     */
    @NotNull
    protected abstract CraneSlotBuilder newSlotBuilder(
            @NotNull ValueMap inRawContainer,
            @NotNull EciQcPosition inRawPos,
            @NotNull CraneSlotBuilder.SlotType inSlotType);

    private final CraneContainerGraphicsBuilder _graphicsBuilder;


    /**
     * Only presence is checked: any non-null value in either identifier field counts.
     */
    public static boolean isContainer(@NotNull ValueMap inRawItem) {
        Object containerId = inRawItem.getFieldValue(ControlBizMetafield.CRANE_POS_UNIT_ID);
        Object containerRefId = inRawItem.getFieldValue(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE);
        return (containerId != null) || (containerRefId != null);
    }

    private static final Logger LOGGER = Logger.getLogger(CraneContainerBuilder.class);


    /**
     * A missing length is treated as BASIC20, so it renders as SHORT. Any value other than BASIC20
     * or BASIC40 throws AssertionError, which is an Error and so passes through toContainer's
     * RuntimeException handlers.
     */
    public static @NotNull CraneViewContainerModel.ContainerLength toContainerLength(
            @NotNull ValueMap inRawContainer) {
        EquipBasicLengthEnum rawLength = (EquipBasicLengthEnum) inRawContainer.getFieldValue(ControlBizMetafield.CRANE_POS_UNIT_EQUIPMENT_LENGTH);
        if (rawLength == null) {
            rawLength = EquipBasicLengthEnum.BASIC20;
        }
        CraneViewContainerModel.ContainerLength length;
        if (Objects.equals(rawLength, EquipBasicLengthEnum.BASIC20)) {
            length = CraneViewContainerModel.ContainerLength.SHORT;
        } else if (Objects.equals(rawLength, EquipBasicLengthEnum.BASIC40)) {
            length = CraneViewContainerModel.ContainerLength.LONG;
        } else {
            throw new AssertionError("Unhandled case " + rawLength);
        }
        return length;
    }
}

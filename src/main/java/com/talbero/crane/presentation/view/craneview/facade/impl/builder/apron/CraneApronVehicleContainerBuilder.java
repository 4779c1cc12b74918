/*
 * Builds container models for containers carried on an apron vehicle. It inherits all the
 * behaviour of CraneContainerBuilder and changes only which slot builder is made, so slots come
 * from CraneApronVehicleSlotBuilder.
 */
package com.talbero.crane.presentation.view.craneview.facade.impl.builder.apron;

import com.talbero.control.eci.EciQcPosition;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneContainerBuilder;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneContainerGraphicsBuilder;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneSlotBuilder;
import com.talbero.framework.util.ValueMap;

import org.jetbrains.annotations.NotNull;

/**
 * Crane apron vehicle container model builder.
 */
public class CraneApronVehicleContainerBuilder extends CraneContainerBuilder {

    public CraneApronVehicleContainerBuilder(@NotNull CraneContainerGraphicsBuilder inGraphicsBuilder) {
        super(inGraphicsBuilder);
    }

    /**
     * Unlike the position-only calls in CraneApronVehicleBuilder.toSlots, this passes the raw item
     * too, along with the position and the requested slot type.
     */
    @Override
    @NotNull
    protected CraneSlotBuilder newSlotBuilder(@NotNull ValueMap inRawItem, @NotNull EciQcPosition inRawPos, @NotNull CraneSlotBuilder.SlotType inSlotType) {
        return new CraneApronVehicleSlotBuilder(inRawItem, inRawPos, inSlotType);
    }
}

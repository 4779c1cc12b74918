/*
 * Plugs structure-specific slot creation into the shared container builder. The constructor only
 * hands the graphics builder to the superclass, and the one override builds a slot from the raw
 * position and slot type alone.
 */
package com.talbero.crane.presentation.view.craneview.facade.impl.builder.structure;

import com.talbero.control.eci.EciQcPosition;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneContainerBuilder;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneContainerGraphicsBuilder;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneSlotBuilder;
import com.talbero.framework.util.ValueMap;

import org.jetbrains.annotations.NotNull;

/**
 * Builder for single container in STRUCTURE.
 *
 */
public class CraneStructureContainerBuilder
        extends CraneContainerBuilder {

    /**
     * Create a new {@link CraneStructureContainerBuilder} object.
     *
     * @param inGraphicsBuilder the {@link CraneContainerGraphicsBuilder} object that resolves key graphics data.
     */
    public CraneStructureContainerBuilder(@NotNull final CraneContainerGraphicsBuilder inGraphicsBuilder) {
        super(inGraphicsBuilder);
    }

    @Override
    @NotNull
    protected CraneSlotBuilder newSlotBuilder(@NotNull final ValueMap inRawItem,
                                              @NotNull final EciQcPosition inRawPos,
                                              @NotNull final CraneSlotBuilder.SlotType inSlotType) {
        // The raw item is not passed on: structure slots take their spreader position from the
        // position itself, unlike the apron vehicle builder, which also reads the carry position
        // from the container.
        return new CraneStructureSlotBuilder(inRawPos, inSlotType);
    }
}

/*
 * Adapts a bay-view vessel model into a top view whose only child is a single block.
 */
package com.talbero.crane.presentation.view.topview.model;

import com.google.common.collect.ImmutableList;
import com.talbero.crane.presentation.view.bayview.model.BayViewBlockModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewVesselModel;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class TopViewBlockModel extends BayViewVesselModel {

    /**
     * Constructor.
     *
     * @param inProperties top view properties
     * @param inBlocks     immediate children
     */
    public TopViewBlockModel(@NotNull Map<Property, Object> inProperties, @NotNull List<BayViewBlockModel> inBlocks) {
        super(inProperties, inBlocks);
    }


    /**
     * Returns the vessel unchanged, ignoring the given block, when it is already a top-view block
     * model. Otherwise it copies the vessel's properties and wraps the block in an immutable
     * one-element list, which throws on a null block.
     */
    public static TopViewBlockModel newInstance(@NotNull BayViewVesselModel inVessel, BayViewBlockModel inBayViewBlockModel) {
        if (inVessel instanceof TopViewBlockModel) {
            return (TopViewBlockModel) inVessel;
        }
        return new TopViewBlockModel(inVessel.getProperties(),
                ImmutableList.of(inBayViewBlockModel));
    }

}

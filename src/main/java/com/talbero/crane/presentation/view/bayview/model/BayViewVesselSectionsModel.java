/*
 * Derives a structure-only copy of a vessel. The copy has the same vessel, block and section
 * properties in the same order, but every section is rebuilt with an empty stack list. Because the
 * subclass type itself marks that stacks were dropped, newInstance can return such an instance
 * unchanged instead of copying it again.
 */
package com.talbero.crane.presentation.view.bayview.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * A vessel model with blocks and sections, but without container information.
 */
public class BayViewVesselSectionsModel extends BayViewVesselModel {

    /**
     * Passes straight to BayViewVesselModel, so blocks given here keep whatever stacks they hold;
     * only newInstance strips stacks.
     */
    public BayViewVesselSectionsModel(@NotNull Map<BayViewVesselModel.Property, Object> inProperties, @NotNull List<BayViewBlockModel> inBlocks) {
        super(inProperties, inBlocks);
    }

    /**
     * Create an instance of a base model, but with no container information.
     *
     * @return a seemingly identical model that does not have container information.
     */
    @NotNull
    public static BayViewVesselSectionsModel newInstance(@NotNull BayViewVesselModel inVessel) {
        // Already a sections model, so it is returned as it is, with no copy.
        if (inVessel instanceof BayViewVesselSectionsModel) {
            return (BayViewVesselSectionsModel)inVessel;
        } else {
            List<BayViewBlockModel> newBlocks = new ArrayList<>();

            for (BayViewBlockModel block : inVessel.getBlocks()) {
                // Null blocks, and null sections below, are carried over as nulls so positions in
                // each list stay aligned with the source vessel.
                if (block == null) {
                    newBlocks.add(null);
                } else {
                    List<BayViewSectionModel> newSections = new ArrayList<>();

                    for (BayViewSectionModel section : block.getSections()) {
                        if (section == null) {
                            newSections.add(null);
                        } else {
                            // Keeps the section's properties and replaces its stacks with an empty
                            // immutable list; blocks and the vessel likewise pass on their own
                            // properties.
                            BayViewSectionModel newSection = new BayViewSectionModel(
                                    section.getProperties(), Collections.<BayViewStackModel>emptyList());
                            newSections.add(newSection);
                        }
                    }
                    BayViewBlockModel newBlock = new BayViewBlockModel(block.getProperties(), newSections);
                    newBlocks.add(newBlock);
                }
            }

            return new BayViewVesselSectionsModel(inVessel.getProperties(), newBlocks);
        }
    }
}

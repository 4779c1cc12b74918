package com.talbero.crane.presentation.view.bayview.facade;

import com.talbero.crane.presentation.app.model.SectionStowageKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.view.bayview.model.BayViewStowageModel;

import org.jetbrains.annotations.Nullable;

/**
 * Fetches the bay view models from the server (bean "BayViewFetcher.BEAN_ID").
 */
public interface BayViewFetcher {

    /**
     * @param inVesselVisitKey the vessel visit; null gives null
     * @return the vessel model of the visit, or null
     */
    @Nullable
    BayViewVesselProxy fetchVesselModel(@Nullable VesselVisitKey inVesselVisitKey);

    /**
     * @param inVesselProxy       the vessel the section belongs to
     * @param inSectionStowageKey the section
     * @return the containers stowed in the section, or null if the section is invalid
     */
    @Nullable
    BayViewStowageModel fetchSectionStowageModel(@Nullable BayViewVesselProxy inVesselProxy, @Nullable SectionStowageKey inSectionStowageKey);
}

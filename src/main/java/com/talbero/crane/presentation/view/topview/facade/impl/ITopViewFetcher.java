package com.talbero.crane.presentation.view.topview.facade.impl;

import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.view.topview.model.TopViewStowageModel;

import org.jetbrains.annotations.Nullable;

/**
 * Fetches the top view models from the server (bean "topViewFetcher").
 */
public interface ITopViewFetcher {

    /**
     * @return the hazardous and reefer containers of the vessel visit in the given block
     */
    TopViewStowageModel fetchHazardousContainerModel(@Nullable VesselVisitKey inVesselVisitKey, String inBlockId);
}

package com.talbero.crane.presentation.view.topview.facade;

import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.view.topview.model.TopViewBlockModel;
import com.talbero.crane.presentation.view.topview.model.TopViewStowageModel;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Caches the hazardous and reefer containers of a vessel visit in a top view block (bean
 * "topViewStore"). A load always fetches and caches the result; a get answers from the cache and
 * loads on a miss.
 */
public interface ITopViewStore {

    @Nullable
    TopViewStowageModel getHazardousReeferContainerStowage(@Nullable TopViewBlockModel inTopViewBlockModel, VesselVisitKey inVesselVisitKey);

    @Nullable
    TopViewStowageModel loadHazardousReeferContainerStowage(TopViewBlockModel inTopViewBlockModel, VesselVisitKey inVesselVisitKey);

    /**
     * @return the keys that were cached
     */
    @NotNull
    Set<VesselVisitKey> clearHazardousReeferContainerStowageCache();
}

package com.talbero.crane.presentation.view.bayview.facade;

import com.talbero.crane.presentation.app.model.SectionStowageKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.view.bayview.model.BayViewStowageModel;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Caches the bay view models. A load always fetches and caches the result; a get answers from the
 * cache and loads on a miss; a clear empties the cache.
 */
public interface BayViewStore {

    @Nullable
    BayViewVesselProxy loadVesselModel(@Nullable VesselVisitKey inVesselVisitKey);

    @Nullable
    BayViewVesselProxy getVesselModel(@Nullable VesselVisitKey inVesselVisitKey);

    /**
     * @return the keys that were cached
     */
    @NotNull
    Set<VesselVisitKey> clearVesselModelCache();

    @Nullable
    BayViewStowageModel loadSectionStowageModel(@Nullable SectionStowageKey inSectionStowageKey);

    @Nullable
    BayViewStowageModel getSectionStowageModel(@Nullable SectionStowageKey inSectionStowageKey);

    /**
     * @return the keys that were cached
     */
    @NotNull
    Set<SectionStowageKey> clearSectionStowageModelCache();
}

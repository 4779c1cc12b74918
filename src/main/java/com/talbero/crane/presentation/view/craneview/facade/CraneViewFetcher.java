package com.talbero.crane.presentation.view.craneview.facade;

import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.view.craneview.model.CraneViewApronTransitModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewCraneStowageModel;
import com.talbero.framework.util.ValueHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fetches the crane view models from the server (bean "CraneViewFetcher.BEAN_ID").
 */
public interface CraneViewFetcher {

    /**
     * @return the structure model of the crane, or null
     */
    @Nullable
    CraneViewCraneProxy fetchCraneModel(@Nullable CraneShiftKey inCraneShiftKey);

    /**
     * @return the apron model under the crane, or null
     */
    @Nullable
    CraneViewApronProxy fetchApronModel(@Nullable CraneShiftKey inCraneShiftKey);

    /**
     * @return the values of the crane's back reach block, or null
     */
    @Nullable
    ValueHolder fetchQcBackreachBlockData(@Nullable CraneShiftKey inCraneShiftKey);

    /**
     * @return the containers held in the crane's structure, or null
     */
    @Nullable
    CraneViewCraneStowageModel fetchCraneStowageModel(@NotNull CraneViewCraneProxy inCraneProxy);

    /**
     * @return the containers and vehicles on the apron, or null
     */
    @Nullable
    CraneViewApronTransitModel fetchApronTransitModel(@NotNull CraneViewApronProxy inApronProxy);
}

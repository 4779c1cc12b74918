package com.talbero.crane.presentation.view.craneview.facade;

import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.view.craneview.model.CraneViewApronTransitModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewCraneStowageModel;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Caches the crane view models by crane. A load always fetches and caches the result; a get answers
 * from the cache and loads on a miss; a clear empties the cache and returns the keys that were cached.
 */
public interface CraneViewStore {

    @Nullable
    CraneViewCraneProxy loadCraneModel(@Nullable CraneShiftKey inCraneShiftKey);

    @Nullable
    CraneViewCraneProxy getCraneModel(@Nullable CraneShiftKey inCraneShiftKey);

    @NotNull
    Set<CraneShiftKey> clearCraneModelCache();

    @Nullable
    CraneViewApronProxy loadApronModel(@Nullable CraneShiftKey inCraneShiftKey);

    @Nullable
    CraneViewApronProxy getApronModel(@Nullable CraneShiftKey inCraneShiftKey);

    @NotNull
    Set<CraneShiftKey> clearApronModelCache();

    @Nullable
    CraneViewCraneStowageModel loadCraneStowageModel(@Nullable CraneShiftKey inCraneShiftKey);

    @Nullable
    CraneViewCraneStowageModel getCraneStowageModel(@Nullable CraneShiftKey inCraneShiftKey);

    @NotNull
    Set<CraneShiftKey> clearCraneStowageModelCache();

    @Nullable
    CraneViewApronTransitModel loadApronTransitModel(@Nullable CraneShiftKey inCraneShiftKey);

    @Nullable
    CraneViewApronTransitModel getApronTransitModel(@Nullable CraneShiftKey inCraneShiftKey);

    @NotNull
    Set<CraneShiftKey> clearApronTransitModelCache();
}

package com.talbero.crane.presentation.view.worklist.facade;

import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Caches work lists. A load always fetches and caches the result; a get answers from the cache and
 * loads on a miss.
 */
public interface WorkListStore {

    @Nullable
    WorkListProxy loadWorkList(@Nullable CraneShiftVisitKey inCraneShiftVisitKey);

    @Nullable
    WorkListProxy getWorkList(@Nullable CraneShiftVisitKey inCraneShiftVisitKey);

    /**
     * @return the keys that were cached
     */
    @NotNull
    Set<CraneShiftVisitKey> clearWorkListCache();
}

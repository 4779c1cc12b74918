package com.talbero.crane.presentation.view.worklist.facade;

import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;

import org.jetbrains.annotations.Nullable;

/**
 * Fetches the work list of a crane on a vessel visit from the server (bean "WorkListFetcher.BEAN_ID").
 */
public interface WorkListFetcher {

    @Nullable
    WorkListProxy fetchWorkList(@Nullable CraneShiftVisitKey inCraneShiftVisitKey);
}

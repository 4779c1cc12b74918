package com.talbero.crane.presentation.app.facade;

import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;

import org.jetbrains.annotations.Nullable;

/**
 * Fetches the working vessel, crane and section of the current app session (bean
 * "AppLocalFetcher.BEAN_ID").
 */
public interface AppLocalFetcher {

    /**
     * @return the key of the vessel visit the user works on, or null when none is chosen
     */
    @Nullable
    VesselVisitKey fetchWorkingVesselKey();

    /**
     * @return the key of the crane the user works on, or null when none is chosen
     */
    @Nullable
    CraneShiftKey fetchWorkingCraneKey();

    /**
     * @return the gkey of the vessel section the working crane is in, or null when it cannot be found
     */
    @Nullable
    Long fetchWorkingSectionGkey();
}

package com.talbero.crane.presentation.app.facade;

import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;

import org.jetbrains.annotations.Nullable;

/**
 * Gives the working vessel, crane and section of the current app session (bean
 * "AppLocalStore.BEAN_ID").
 */
public interface AppLocalStore {

    /**
     * @return the key of the vessel visit the user works on, or null when none is chosen
     */
    @Nullable
    VesselVisitKey getWorkingVisitKey();

    /**
     * @return the key of the crane the user works on, or null when none is chosen
     */
    @Nullable
    CraneShiftKey getWorkingCraneKey();

    /**
     * @return the gkey of the vessel section the working crane is in, or null when it is not known
     */
    @Nullable
    Long getWorkingSectionGkey();
}

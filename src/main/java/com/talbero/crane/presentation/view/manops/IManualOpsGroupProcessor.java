package com.talbero.crane.presentation.view.manops;

import org.jetbrains.annotations.NotNull;

/**
 * One step of a manual operation on a group of units: a check of the group or the operation itself.
 */
public interface IManualOpsGroupProcessor {

    /**
     * @param inInputGroup the units to process
     * @return the result of the step: success, failure or abort
     */
    @NotNull
    ManualOpsGroupResult executeOperation(@NotNull ManualOpsGroupFetch inInputGroup);
}

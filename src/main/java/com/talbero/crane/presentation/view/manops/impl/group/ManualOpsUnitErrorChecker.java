/*
 * Gates a manual-ops group on unit errors already recorded in it. executeOperation asks the group
 * whether any unit has errors. If so, it notifies the user through the group's message collector
 * with a bad-user-input message whose origin is the manual ops tab. It then returns a failure that
 * carries the unit indices reported by the group. Otherwise it returns a success carrying the same
 * group.
 */
package com.talbero.crane.presentation.view.manops.impl.group;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.manops.IManualOpsGroupProcessor;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.framework.util.message.MessageCollector;

import org.jetbrains.annotations.NotNull;

/**
 * Fail the group, notifying the user, if any of its units have errors
 */
public class ManualOpsUnitErrorChecker implements IManualOpsGroupProcessor
{
    // ---------------------------------------- Public Constants ----------------------------------------------

    public static final String BEAN_ID = "manualOpsUnitErrorChecker";


    // --------------------------------- Virtual Implementation Methods ---------------------------------------

    @Override
    @NotNull
    public ManualOpsGroupResult executeOperation(@NotNull ManualOpsGroupFetch inInputGroup)
    {
        ManualOpsGroupResult result;

        // Both branches hand back the input group itself; this checker never builds a new output
        // group.
        if (inInputGroup.hasAnyErrors())
        {
            MessageCollector groupMc = inInputGroup.getGroupMc();
            CraneAppErrorUtils.notifyUser(ORIGIN, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.BAD_USER_INPUT), groupMc);
            // The failure lists the indices from findErrorUnitIndices, so the caller can tell
            // which units to mark.
            result = ManualOpsGroupResult.newFailure(inInputGroup, inInputGroup.findErrorUnitIndices());
        }
        else
        {
            result = ManualOpsGroupResult.newSuccess(inInputGroup);
        }

        return result;
    }

    // ---------------------------------------- Private Constants ----------------------------------------------

    private static final CraneAppErrorUtils.LocalizableMessage ORIGIN = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_MANUAL_OPS_TAB);
}

/*
 * Checks a group of units for ones that cannot be found and lets the user decide whether to go on.
 * executeOperation skips no-op units and passes each remaining unit to checkUnitNotMissing. That
 * method refetches a unit only when its collector already holds a "no active units" or "no
 * matching units" error. A unit still missing after the refetch is recorded, a violation is added
 * to both its own and the group collector, and its value holder is cleared. If any unit is bad, an
 * op-mode-specific prompt decides between an override result and a failure. The output group is
 * threaded through every step, because each update returns a new group.
 */
package com.talbero.crane.presentation.view.manops.impl.group;

import com.talbero.crane.CraneConfig;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.util.CraneAppHelper;
import com.talbero.crane.presentation.view.manops.IManualOpsGroupProcessor;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.UserMessage;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.InventoryPropertyKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unchecked")
public class ManualOpsOrphanChecker implements IManualOpsGroupProcessor {
    /**
     * This identifier is the bean name under which the checker is looked up.
     */
    public static final String BEAN_ID = "manualOpsOrphanChecker";

    @Override
    @NotNull
    public ManualOpsGroupResult executeOperation(@NotNull ManualOpsGroupFetch inInputGroup) {
        // The output group is replaced after each unit step, so later steps build on earlier
        // updates. Unit count, no-op flags, raw ids and op mode are still read from the original
        // input.
        ManualOpsGroupFetch outputGroup = inInputGroup;
        MessageCollector groupMc = MessageCollectorFactory.createMessageCollector();
        List<Integer> badUnits = new ArrayList<>();
        for (int unitI = 0; unitI < inInputGroup.getUnitCount(); unitI++) {
            if (!inInputGroup.isNoopUnit(unitI)) {
                // The current output group is passed in, not the input, so that updates made for
                // earlier units are kept.
                ManualOpsGroupResult unitResult = checkUnitNotMissing(outputGroup, unitI);

                outputGroup = unitResult.getOutputGroup();
                if (unitResult.getResultType() != ManualOpsGroupResult.ResultType.SUCCESS) {
                    badUnits.add(unitI);

                    final String rawUnitId = inInputGroup.getRawUnitIds().get(unitI);
                    final BizViolation bv = BizViolation.create(CraneErrorPropertyKeys.MANUAL_OPS_UNIT_MISSING, null, rawUnitId);
                    // The collector comes from the group returned by the check, which for a
                    // refetched unit is the refetch's collector, so the violation lands next to
                    // the refetch errors.
                    MessageCollector unitMc = outputGroup.getUnitMcs().get(unitI);
                    unitMc.appendMessage(bv);
                    groupMc.appendMessage(bv);

                    // The unit's value holder is set to null while its collector is kept with the
                    // added violation.
                    outputGroup = ManualOpsGroupFetch.newOutputGroup(outputGroup, unitI, null, unitMc);
                }
            }
        }

        if (!badUnits.isEmpty()) {
            // Each case assigns this exactly once. The default case throws, so the flag is
            // definitely assigned before it is read.
            final boolean isGroupOverride;
            switch (inInputGroup.getOpMode()) {
                case LOAD:
                    isGroupOverride = ManualOpsUtils.warnAndPromptUser(
                            CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MISSING_LOAD_TITLE,
                            null,
                            CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MISSING_LOAD,
                            null,
                            groupMc,
                            ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON,
                            null
                    );
                    break;
                case DISCHARGE:
                    // An override button is offered only when CREATE_ORPHAN_ON_DISCHARGE is on for
                    // the current user context. LOAD and SHIFT_ONBOARD offer only the cancel
                    // button.
                    final boolean isOverrideAllowed = CraneConfig.CREATE_ORPHAN_ON_DISCHARGE.isOn(PresentationContextUtils.getRequestContext().getUserContext());
                    isGroupOverride = ManualOpsUtils.warnAndPromptUser(
                            CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MISSING_DISCHARGE_TITLE,
                            null,
                            CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MISSING_DISCHARGE,
                            null,
                            groupMc,
                            ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON,
                            (isOverrideAllowed ? ManualOpsUtils.MANUAL_OPS_OVERRIDE_UNIT_BUTTON : null)
                    );
                    break;
                case SHIFT_ONBOARD:
                    isGroupOverride = ManualOpsUtils.warnAndPromptUser(
                            CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MISSING_SHIFT_TITLE,
                            null,
                            CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MISSING_SHIFT,
                            null,
                            groupMc,
                            ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON,
                            null
                    );
                    break;
                default:
                    throw new IllegalStateException("Unhandled case " + inInputGroup.getOpMode());
            }

            // Both outcomes carry the updated group and the same list of bad unit indexes; only
            // the result type differs.
            if (isGroupOverride) {
                return ManualOpsGroupResult.newOverride(outputGroup, badUnits);
            } else {
                return ManualOpsGroupResult.newFailure(outputGroup, badUnits);
            }
        }

        // This is reached when no unit is missing after refetch, including when the group has no
        // units or only no-op units.
        return ManualOpsGroupResult.newSuccess(outputGroup);
    }

    /**
     * A unit that already shows no missing error is passed through unchanged with no fetch.
     * Otherwise it is fetched again with a fresh collector, and the missing check runs on that new
     * collector. For example, if the first fetch reported no active units but the refetch finds
     * the unit, the result is SUCCESS with the refreshed value holder.
     */
    private static ManualOpsGroupResult checkUnitNotMissing(@NotNull ManualOpsGroupFetch inInputGroup, int inUnitI) {
        final boolean isMissing = isUnitMissingError(inInputGroup, inUnitI);
        ManualOpsGroupResult result;

        if (isMissing) {
            String rawUnitId = inInputGroup.getRawUnitIds().get(inUnitI);
            MessageCollector unitMc = MessageCollectorFactory.createMessageCollector();
            ValueHolder unitVh = CraneAppHelper.fetchUfvValues(rawUnitId, unitMc, ICraneBizFacade.UnitFetchScope.ALL, false);
            ManualOpsGroupFetch outputGroup = ManualOpsGroupFetch.newOutputGroup(inInputGroup, inUnitI, unitVh, unitMc);

            if (isUnitMissingError(outputGroup, inUnitI)) {
                result = ManualOpsGroupResult.newFailure(outputGroup, Collections.singletonList(inUnitI));
            } else {
                result = ManualOpsGroupResult.newSuccess(outputGroup);
            }
        } else {
            result = ManualOpsGroupResult.newSuccess(inInputGroup);
        }

        return result;
    }

    /**
     * Messages are scanned only when the collector reports an error. Each message is read as a
     * UserMessage, and the scan stops at the first one whose key matches either missing-unit key.
     */
    private static boolean isUnitMissingError(@NotNull ManualOpsGroupFetch inInputGroup, int inUnitI) {
        boolean isMissing = false;
        MessageCollector unitMc = inInputGroup.getUnitMcs().get(inUnitI);
        if (unitMc.hasError()) {
            for (Object rawMessage : unitMc.getMessages()) {
                UserMessage message = (UserMessage) rawMessage;
                PropertyKey messageKey = message.getMessageKey();
                if (messageKey.equals(InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_NO_ACTIVE_UNITS)
                        || messageKey.equals(InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_NOMATCHING_UNITS)) {
                    isMissing = true;
                    break;
                }
            }
        }

        return isMissing;
    }
}

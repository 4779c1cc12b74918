/*
 * Checks each unit of a manual-ops group against the readiness test for the group's mode (load,
 * discharge or onboard shift) at the group's vessel crane key. A failing unit gets one violation
 * in both its own message collector and a shared group collector, and its index is recorded. Noop
 * units and units flagged as orphans are skipped, and the config switch read per unit, when on,
 * stops any unit from failing. If any unit failed, the user is shown the group messages and the
 * answer picks an override or a failure result; otherwise the result is success.
 */
package com.talbero.crane.presentation.view.manops.impl.group;

import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneConfig;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.util.IdentifiedContainerUtils;
import com.talbero.crane.presentation.view.manops.IManualOpsGroupProcessor;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUtils;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Prompts user to confirm mis planned status; aborts or warns based on mode and user response
 */

public class ManualOpsMisPlannedChecker implements IManualOpsGroupProcessor {

    @NotNull
	@Override
    // goal is to populate the messageCollector with any mis-planned unit failures
	public ManualOpsGroupResult executeOperation(@NotNull ManualOpsGroupFetch inInputGroup) {
		// The output group is threaded through every newOutputGroup call below, each taking the
		// previous result, so the group returned at the end carries the collector of every unit
		// that was checked; skipped units keep what the input held.
		ManualOpsGroupFetch outputGroup = inInputGroup;

		// Collect messages
		MessageCollector groupMc = MessageCollectorFactory.createMessageCollector();
		// Also, remember which unit were the bad guys
		List<Integer> badUnits = new ArrayList<Integer>();

		// Process each unit
		for (int unitI = 0; unitI < inInputGroup.getUnitCount(); unitI++) {
            // A noop unit adds no message, is never listed as bad and gets no new collector in the
            // output group.
            if (inInputGroup.isNoopUnit(unitI)) {
				continue;
			}

			String fullUnitId = inInputGroup.getFullUnitIds().get(unitI);
            ValueHolder unitVh = inInputGroup.getUnitVhs().get(unitI);
            // The check is skipped only when IS_ORPHAN is present and holds a non-null true; an
            // absent field, a null value or false all fall through to the readiness check.
            if (unitVh.isFieldPresent(CraneBizMetafield.IS_ORPHAN)) {
                Boolean isOrphan = (Boolean)unitVh.getFieldValue(CraneBizMetafield.IS_ORPHAN);
                // Orphans can't fail mis-planned checks
                if (isOrphan != null && isOrphan) {
                    continue;
                }
            }
            // The cast assumes the holder's primary key is a Long; together with the group's crane
            // key it is the only input the readiness checks receive.
            Long ufvGkey = (Long) unitVh.getEntityPrimaryKey();

            CraneShiftVisitKey vesselCraneKey = inInputGroup.getVesselCraneKey();

            // This needs a request context on the current thread, since the config switch is
            // evaluated against its user context on every checked unit.
            UserContext userContext = PresentationContextUtils.getRequestContext().getUserContext();
            // if CraneConfig.ALLOW_MANUALOPS_FOR_DIFF_POW_UNITS is on, working is allowed to proceed
            boolean isAllowManualOpsForDiffPowUnits = CraneConfig.ALLOW_MANUALOPS_FOR_DIFF_POW_UNITS.isOn(userContext);
			// Check unit status
			MessageCollector unitMc = MessageCollectorFactory.createMessageCollector();
			// In every case a unit fails only when its readiness check returns false and the
			// switch is off; for example, readiness false with the switch on adds no message and
			// leaves badUnits unchanged.
			switch (inInputGroup.getOpMode()) {
				case LOAD:
					if (!IdentifiedContainerUtils.isUnitReadyForLoad(vesselCraneKey, ufvGkey) &&
                            !isAllowManualOpsForDiffPowUnits) {
						badUnits.add(Integer.valueOf(unitI));
						BizViolation bv = BizViolation.create(
                            CraneErrorPropertyKeys.MANUAL_OPS_UNIT_CANNOT_LOAD, null, fullUnitId);
						unitMc.appendMessage(bv);
						groupMc.appendMessage(bv);
					}
					break;

				case DISCHARGE:
					if (!IdentifiedContainerUtils.isUnitReadyForDischarge(vesselCraneKey, ufvGkey) &&
                            !isAllowManualOpsForDiffPowUnits) {
						badUnits.add(Integer.valueOf(unitI));
						BizViolation bv = BizViolation.create(
							CraneErrorPropertyKeys.MANUAL_OPS_UNIT_CANNOT_DISCHARGE, null, fullUnitId);
						unitMc.appendMessage(bv);
						groupMc.appendMessage(bv);
					}
					break;

				case SHIFT_ONBOARD:
					if (!IdentifiedContainerUtils.isUnitReadyForShift(vesselCraneKey, ufvGkey) &&
                            !isAllowManualOpsForDiffPowUnits) {
						badUnits.add(Integer.valueOf(unitI));
						BizViolation bv = BizViolation
								.create(
										CraneErrorPropertyKeys.MANUAL_OPS_UNIT_CANNOT_SHIFT,
										null, fullUnitId);
						unitMc.appendMessage(bv);
						groupMc.appendMessage(bv);
					}
					break;

				// Any mode other than the three above aborts the whole group here, before any
				// prompt is shown.
				default:
					// Shouldn't ever get here
					throw new IllegalStateException("Unhandled case " + inInputGroup.getOpMode());

			}

			// The unit's collector is attached even when it is empty, so every checked unit gets a
			// fresh collector in the output group.
			outputGroup = ManualOpsGroupFetch.newOutputGroup(outputGroup, unitI,
					null, unitMc);
		}

		// Process group results
		if (!badUnits.isEmpty()) {
			// Prompt user for group-centric mis-planned return status
			boolean isGroupOverride;
			// The load prompt offers only the cancel-group button (its override argument is null),
			// while discharge and shift also offer the override-unit button; the boolean answer
			// alone decides the result type.
			switch (inInputGroup.getOpMode()) {
				case LOAD:
					// Let the user know the unit cannot be loaded
					isGroupOverride = ManualOpsUtils.warnAndPromptUser(
							CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_PLANNED_LOAD_TITLE,
							null, CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_PLANNED_LOAD,
							null, groupMc,
							ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON, null);
					break;

				case DISCHARGE:
					// Let the user know the unit cannot be discharged
					isGroupOverride = ManualOpsUtils.warnAndPromptUser(
							CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_PLANNED_DISCHARGE_TITLE,
							null, CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_PLANNED_DISCHARGE,
							null, groupMc,
							ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON,
							ManualOpsUtils.MANUAL_OPS_OVERRIDE_UNIT_BUTTON);
					break;

				case SHIFT_ONBOARD:
					// Let the user know the unit cannot be shifted
					isGroupOverride = ManualOpsUtils.warnAndPromptUser(
							CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_PLANNED_SHIFT_TITLE,
							null, CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_PLANNED_SHIFT,
							null, groupMc,
							ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON,
							ManualOpsUtils.MANUAL_OPS_OVERRIDE_UNIT_BUTTON);
					break;

				default:
					// Shouldn't ever get here
					throw new IllegalStateException("Unhandled case " + inInputGroup.getOpMode());
			}

			// Both override and failure carry the bad indices; for example, a twin lift where only
			// the second unit fails passes [1].
			if (isGroupOverride) {
				return ManualOpsGroupResult.newOverride(outputGroup, badUnits);
			}
			else {
				return ManualOpsGroupResult.newFailure(outputGroup, badUnits);
			}
		}
		else {
			// With no bad units no prompt is shown and the rebuilt output group is returned as a
			// success.
			return ManualOpsGroupResult.newSuccess(outputGroup);
		}
	}

	// ------------------------------------------------------------------------
	// DATA MEMBERS
	// ------------------------------------------------------------------------

	public static final String BEAN_ID = "manualOpsMisPlannedChecker";

}

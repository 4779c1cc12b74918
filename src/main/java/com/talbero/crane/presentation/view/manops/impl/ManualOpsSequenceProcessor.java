package com.talbero.crane.presentation.view.manops.impl;

import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.manops.IManualOpsGroupProcessor;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.inventory.business.atoms.CraneOperationModeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

/**
 * Processor for executing ordered operations on a fixed range of input units.
 *
 * @see ManualOpsGroupResult#getOutputGroup()
 */
public class ManualOpsSequenceProcessor implements IManualOpsGroupProcessor {

	/**
	 * Hook that accepts the group unchanged. Any result other than SUCCESS stops executeOperation
	 * before the first unit.
	 */
	@SuppressWarnings("UnusedParameters, IncompleteFeature")
	@NotNull
	protected ManualOpsGroupResult validateInputGroup(@NotNull ManualOpsGroupFetch inInputGroup) {
		return ManualOpsGroupResult.newSuccess(inInputGroup);
	}

	/**
	 * Hook that accepts every unit. Only ABORT stops the run; FAILURE lets the unit go on to
	 * showNextUnit.
	 */
	@SuppressWarnings("UnusedParameters, IncompleteFeature")
	@NotNull
	protected ManualOpsGroupResult validateNextUnit(int inUnitI, @NotNull ManualOpsGroupFetch inInputGroup) {
		return ManualOpsGroupResult.newSuccess(inInputGroup);
	}

	@SuppressWarnings("UnusedParameters")
	@NotNull
	protected ManualOpsGroupResult showNextUnit(int inUnitI, @NotNull ManualOpsGroupFetch inInputGroup,
	                                            @NotNull FieldChanges inOutUnitUpdates) {
		return ManualOpsGroupResult.newSuccess(inInputGroup);
	}

	@SuppressWarnings("UnusedParameters, IncompleteFeature")
	@NotNull
	protected ManualOpsGroupResult processNextUnit(int inUnitI, @NotNull ManualOpsGroupFetch inInputGroup,
	                                               @NotNull FieldChanges inUnitUpdates) {
		return ManualOpsGroupResult.newSuccess(inInputGroup);
	}

	/**
	 * Receives one FieldChanges per non-NOOP unit, in processing order. An all-NOOP or empty group
	 * gives an empty list.
	 */
	@SuppressWarnings("UnusedParameters, IncompleteFeature")
	@NotNull
	protected ManualOpsGroupResult processOutputGroup(@NotNull ManualOpsGroupFetch inInputGroup,
	                                                  @NotNull List<FieldChanges> inGroupUpdates) {
		return ManualOpsGroupResult.newSuccess(inInputGroup);
	}

	/**
	 * Main entry point for the processor.
	 *
	 * @param inInputGroup - the range of units to process.
	 * @return Result of the operation: success, failure or abort.
	 */
	@NotNull
	@Override
	public final ManualOpsGroupResult executeOperation(@NotNull ManualOpsGroupFetch inInputGroup) {
		// Any Throwable from a hook or a dialog ends up in the catch below, so callers never see
		// an exception from this method.
		try {
			List<FieldChanges> groupFieldChanges = new ArrayList<FieldChanges>();
			ManualOpsGroupResult result = validateInputGroup(inInputGroup);
			if (result.getResultType() != ManualOpsGroupResult.ResultType.SUCCESS) {
				//abort or failure - can stop right away
				return result;
			}

			// Each unit sees the output group left by the previous unit's processNextUnit. The
			// loop bound is still read from the original group.
			ManualOpsGroupFetch inputGroup = inInputGroup;
			// inputGroup contains the input group at the start of this iteration

			// NOOP units are skipped, and processing continues with the next unit
			for (int unitI = 0; unitI < inInputGroup.getUnitCount(); unitI++) {
				if (!inputGroup.isNoopUnit(unitI)) {
					result = validateNextUnit(unitI, inputGroup);
					if (result.getResultType() == ManualOpsGroupResult.ResultType.ABORT) {
						//abort - stop right away
						return result;
					}
					// The entry is added before the unit is shown. The list holds the same object
					// the dialog fills, so a lane edited on the first leg is visible when the next
					// unit is reached.
					FieldChanges unitFieldChanges = new FieldChanges();
					groupFieldChanges.add(unitFieldChanges);

					// This has to run before showNextUnit, which reads the copied lane from these
					// updates to prefill its form.
					updateLaneValueToFieldChanges(inputGroup, groupFieldChanges, unitFieldChanges);

					result = showNextUnit(unitI, result.getOutputGroup(), unitFieldChanges);
					if (result.getResultType() == ManualOpsGroupResult.ResultType.ABORT) {
						return result;    //abort - stop right away
					}
					result = processNextUnit(unitI, result.getOutputGroup(), unitFieldChanges);
					if (result.getResultType() == ManualOpsGroupResult.ResultType.ABORT) {
						return result;
					}
					inputGroup = result.getOutputGroup();
				}
			}

			// If no unit was processed, result is still the validateInputGroup result, so its
			// output group is used here.
			result = processOutputGroup(result.getOutputGroup(), groupFieldChanges);
			return result;
		} catch (Throwable th) {
			CraneAppErrorUtils.notifyUserAndLog(ORIGIN, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.MANUAL_OPS_OPERATION_FAILED), null, th, LOGGER);
			// The abort carries the original input group, not one produced by earlier units, and
			// no unit indices.
			return ManualOpsGroupResult.newAbort(inInputGroup, Collections.<Integer>emptyList());
		}
	}

	/**
	 * Update the LANE field only to the second leg for IMPCD mode while editing the first leg.
	 */

	private void updateLaneValueToFieldChanges(ManualOpsGroupFetch inInputGroup, List<FieldChanges> inGroupFieldChanges, FieldChanges inUnitFieldChanges) {
		if (CraneOperationModeEnum.TWIN.equals(inInputGroup.getLiftMode().getOpMode()) && ManualOpsGroupFetch.OpMode.DISCHARGE == inInputGroup.getOpMode()) {
			// Index 0 is the first non-NOOP unit. When that unit is itself being prepared, this is
			// its own empty entry, so nothing is copied.
			FieldChanges firstUnitChanges = inGroupFieldChanges.get(0);
			if (firstUnitChanges != null && firstUnitChanges.hasFieldChange(CraneBizMetafield.CRANE_LANE)) {
				//There is some change made to the lane value while editing the first leg. We need to update the value to second leg.
				inUnitFieldChanges.setFieldChange(CraneBizMetafield.CRANE_LANE, firstUnitChanges.getFieldChange(CraneBizMetafield.CRANE_LANE).getNewValue());
			}
		}
	}

	/**
	 * Origin shown to the user for messages raised from this processor.
	 */
	private static final CraneAppErrorUtils.LocalizableMessage ORIGIN =
			CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_MANUAL_OPS_TAB);

	private static final Logger LOGGER = Logger.getLogger(ManualOpsSequenceProcessor.class);
}

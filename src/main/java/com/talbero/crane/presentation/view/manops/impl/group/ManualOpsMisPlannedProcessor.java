/*
 * Sequence processor for forcing transfer of a mis-planned unit. Validation throws
 * IllegalStateException for LOAD and for any mode it does not handle. For DISCHARGE and
 * SHIFT_ONBOARD it returns success on the unchanged input group, so the mis-planned check is
 * bypassed. Output processing is inherited unchanged.
 */
package com.talbero.crane.presentation.view.manops.impl.group;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.impl.ManualOpsSequenceProcessor;
import com.talbero.framework.portal.FieldChanges;

import java.util.List;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public class ManualOpsMisPlannedProcessor extends ManualOpsSequenceProcessor {


    @NotNull
	@Override
	// rejects LOAD, which is not enabled for Force; other modes pass straight through
	public ManualOpsGroupResult validateInputGroup( @NotNull ManualOpsGroupFetch inInputGroup) {
		// Only DISCHARGE and SHIFT_ONBOARD pass; LOAD and any unhandled mode throw, so the caller
		// gets no result for them.
		ManualOpsGroupFetch.OpMode opMode = inInputGroup.getOpMode();
		switch (opMode) {
			case LOAD:
				throw new IllegalStateException("Can't force transfer of a load unit.");
			case DISCHARGE:
			case SHIFT_ONBOARD:
				// Mis-planned check has no ops, so bypass it.
				return ManualOpsGroupResult.newSuccess(inInputGroup);
			default:
				// Should never get here
				throw new IllegalStateException("Unhandled case " + opMode);
		}
	}

	/**
	 * @param inInputGroup	input data
	 * @param inInputChanges	input changes
	 * @return	manual ops result
	 */
    @NotNull
	@Override
	protected ManualOpsGroupResult processOutputGroup(@NotNull ManualOpsGroupFetch inInputGroup,
													  @NotNull List<FieldChanges> inInputChanges) {
		// This delegates directly to the parent, so the override adds no behaviour of its own.
		return super.processOutputGroup(inInputGroup, inInputChanges);
	}

	// ------------------------------------------------------------------------
	// DATA MEMBERS
	// ------------------------------------------------------------------------

	private CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_MANUAL_OPS_TAB);

	public static final String BEAN_ID = "manualOpsMisPlannedProcessor";

	@SuppressWarnings({"UnusedDeclaration"})
	private static final Logger LOGGER = Logger.getLogger(ManualOpsMisPlannedProcessor.class);
}

/*
 * Checks a group's raw unit IDs for entries shorter than a configured minimum length and for
 * repeated entries. It reports either problem to the user and returns a failure carrying the
 * offending unit indices; otherwise it returns success with the input group unchanged. The minimum
 * comes from configuration, read through the user context of the request context held by the
 * checker.
 */
package com.talbero.crane.presentation.view.manops.impl.group;

import com.talbero.argo.ArgoConfig;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.manops.IManualOpsGroupProcessor;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.inventory.InventoryPropertyKeys;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Verifies selected units are not dupes and have at least the configured minimum number of characters.
 */
public class ManualOpsRawIdDupeChecker implements IManualOpsGroupProcessor {
	
	public ManualOpsRawIdDupeChecker() {
		// The request context is taken once, when the checker is built, and reused by every later
		// getMinDigits call.
		_requestContext = PresentationContextUtils.getRequestContext();
	}
	/**
	 * @param inRequestContext - Assigned to {@link ManualOpsRawIdDupeChecker#_requestContext}.  This is settable to allow a mocked request context, for testing purposes.
	 */
	public ManualOpsRawIdDupeChecker(RequestContext inRequestContext) {
		_requestContext = inRequestContext;
	}
	
	@Override
	@NotNull
	public ManualOpsGroupResult executeOperation(@NotNull final ManualOpsGroupFetch inInputGroup) {
		// fetch unit IDs
		final List<String> rawUnitIds = inInputGroup.getRawUnitIds();
		// Collects each distinct repeated ID once, for the error message, while dupeUnitIndices
		// records positions.
		final Set<String> dupeRawIds = new HashSet<String>();
		final List<Integer> dupeUnitIndices = new ArrayList<Integer>();
		final List<Integer> minDigitUnitIndices = new ArrayList<Integer>();
		// fetch min required digits
		final int minDigits = getMinDigits();
		// Check each unit
		for (int unitI = 0; unitI < inInputGroup.getUnitCount(); unitI++) {
			// Every index below getUnitCount must exist in the raw ID list, or get throws.
			final String rawUnitId = rawUnitIds.get(unitI);
			// Null entries are skipped, so they count neither as too short nor as duplicates.
			if (rawUnitId != null) {
				// Check min required digits
				if (rawUnitId.length() < minDigits) {
					minDigitUnitIndices.add(unitI);
				}
				// Check for dupes
				final int lastI = rawUnitIds.lastIndexOf(rawUnitId);
				// A later equal entry means this one is a dupe, so all occurrences but the last
				// are flagged: for A, B, A only index 0 is flagged, and dupeRawIds is {A}.
				if (lastI > unitI) {
					dupeUnitIndices.add(unitI);
					dupeRawIds.add(rawUnitId);
				}
			}
		}
		// Too-short IDs are reported first; when any exist, duplicates are not reported at all.
		if (!minDigitUnitIndices.isEmpty()) {
			CraneAppErrorUtils.notifyUser(ORIGIN, CraneAppErrorUtils.newLocalizableMessage(InventoryPropertyKeys.UNIT_NUMBER_FOUND_LESS_CHAR, minDigits), null);
			return ManualOpsGroupResult.newFailure(inInputGroup, minDigitUnitIndices);
		} else if (dupeRawIds.isEmpty()) {
			return ManualOpsGroupResult.newSuccess(inInputGroup);
		}
		CraneAppErrorUtils.notifyUser(ORIGIN, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_INPUTS_ARE_DUPLICATED, dupeRawIds), null);
		return ManualOpsGroupResult.newFailure(inInputGroup, dupeUnitIndices);
	}
	
	protected int getMinDigits() {
		return (int) ArgoConfig.NUMBER_OF_DIGIT_TO_ENTER_FOR_SEARCH_UNIT.getValue(_requestContext.getUserContext());
	}
	
	public static final String BEAN_ID = "manualOpsRawIdDupeChecker";
	private static final CraneAppErrorUtils.LocalizableMessage ORIGIN = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_MANUAL_OPS_TAB);
	private final RequestContext _requestContext;
}

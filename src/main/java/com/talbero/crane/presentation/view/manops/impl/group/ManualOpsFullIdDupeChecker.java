package com.talbero.crane.presentation.view.manops.impl.group;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.manops.IManualOpsGroupProcessor;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Checks whether different user inputs of a group resolve to the same full unit id
 * and reports such duplicates to the user as bad input.
 */
public class ManualOpsFullIdDupeChecker implements IManualOpsGroupProcessor {

	public static final String BEAN_ID = "manualOpsFullIdDupeChecker";

	@Override
	@NotNull
	public ManualOpsGroupResult executeOperation(@NotNull ManualOpsGroupFetch inInputGroup) {
		// first collect the duplicates
		List<String> rawUnitIds = inInputGroup.getRawUnitIds();
		List<String> fullUnitIds = inInputGroup.getFullUnitIds();
		Map<String, Set<String>> dupeFullIdMap = new HashMap<String, Set<String>>();
		List<Integer> dupeUnitIndices = new ArrayList<Integer>();
		for (int unitI = 0; unitI < inInputGroup.getUnitCount(); unitI++){
			String fullUnitId = fullUnitIds.get(unitI);
			// Entries must be non-null. Empty full ids never count as duplicates.
			if (!fullUnitId.isEmpty()) {
				int lastI = fullUnitIds.lastIndexOf(fullUnitId);
				// Copies at 0, 2 and 3: index 0 and index 2 are recorded, and index 3 is not. The
				// last occurrence is never reported, but all three raw inputs end up in the set.
				if (lastI > unitI) {
					//we have a duplicate full id

					//record the position of the duplicate
					dupeUnitIndices.add(unitI);

					//also record the user input ids that may have produced the duplicate full ids
					Set<String> dupeRawIds = dupeFullIdMap.get(fullUnitId);
					if (dupeRawIds == null) {
						// A set, so identical raw inputs are listed once.
						dupeRawIds = new HashSet<String>();
						dupeFullIdMap.put(fullUnitId, dupeRawIds);
					}
					String rawUnitId = rawUnitIds.get(unitI);
					dupeRawIds.add(rawUnitId);
					rawUnitId = rawUnitIds.get(lastI);
					dupeRawIds.add(rawUnitId);
				}
			}
		}

		if (dupeFullIdMap.isEmpty()) {
			return ManualOpsGroupResult.newSuccess(inInputGroup);
		} else {
			//we have duplicated ids - need to notify the user about this error
			MessageCollector groupMc = MessageCollectorFactory.createMessageCollector();
			// One violation per duplicated full id. The raw inputs and the full id are the message
			// parameters.
			for (Map.Entry<String, Set<String>> dupeEntry : dupeFullIdMap.entrySet()) {
				BizViolation bv = BizViolation.create(CraneErrorPropertyKeys.ERROR_INPUTS_RESOLVE_TO_SAME_CONTAINER,
						null, dupeEntry.getValue(), dupeEntry.getKey());
				groupMc.appendMessage(bv);
			}

			CraneAppErrorUtils.notifyUser(ORIGIN, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.BAD_USER_INPUT), groupMc);
			// FAILURE, not ABORT, so the caller decides what happens next. The group is returned
			// unchanged.
			return ManualOpsGroupResult.newFailure(inInputGroup, dupeUnitIndices);
		}
	}

	private static final CraneAppErrorUtils.LocalizableMessage ORIGIN =
			CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_MANUAL_OPS_TAB);
}

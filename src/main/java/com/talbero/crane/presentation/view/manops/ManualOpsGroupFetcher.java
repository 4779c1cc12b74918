package com.talbero.crane.presentation.view.manops;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.util.CraneAppHelper;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.util.message.MessageCollectorUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ManualOpsGroupFetcher {

	public static final String BEAN_ID = "manualOpsGroupFetcher";

	/**
	 * Fetch a group with scope=ALL
	 *
	 * @param inInputGroup ManualOpsGroupFetch
	 * @return ManualOpsGroupFetch
	 */
	public ManualOpsGroupFetch fetchGroupNoScope(@NotNull ManualOpsGroupFetch inInputGroup) {
		return fetchGroup(inInputGroup, ICraneBizFacade.UnitFetchScope.ALL);
	}

	/**
	 * Fetch a group using a scope appropriate for inInputGroup's op mode.
	 *
	 * @param inInputGroup ManualOpsGroupFetch
	 * @return ManualOpsGroupFetch
	 */
	public ManualOpsGroupFetch fetchGroupQualifiedScope(@NotNull ManualOpsGroupFetch inInputGroup) {
		ICraneBizFacade.UnitFetchScope fetchScope;
		ManualOpsGroupFetch.OpMode opMode = inInputGroup.getOpMode();
		// A new OpMode value must be added here, or this throws IllegalStateException.
		switch (opMode) {
			case LOAD:
				fetchScope = ICraneBizFacade.UnitFetchScope.LOAD;
				break;
			case DISCHARGE:
				fetchScope = ICraneBizFacade.UnitFetchScope.DISCHARGE;
				break;
			case SHIFT_ONBOARD:
				fetchScope = ICraneBizFacade.UnitFetchScope.SHIFT_ONBOARD;
				break;
			default:
				throw new IllegalStateException("Unhandled case " + opMode);
		}
		return fetchGroup(inInputGroup, fetchScope);
	}

	@NotNull
	private ManualOpsGroupFetch fetchGroup(@NotNull ManualOpsGroupFetch inInputGroup,
										   @NotNull ICraneBizFacade.UnitFetchScope inFetchScope) {
		// Fetch each unit
		List<ValueHolder> unitVhs = new ArrayList<ValueHolder>();
		List<MessageCollector> unitMcs = new ArrayList<MessageCollector>();
		for (String rawUnitId : inInputGroup.getRawUnitIds()) {
			// A collector is added before the noop check so that unitMcs stays parallel to the raw
			// IDs for every unit.
			MessageCollector unitMc = MessageCollectorFactory.createMessageCollector();
			unitMcs.add(unitMc);
			// No fetch is made for a noop unit. It gets an empty UnitFacilityVisit value object,
			// which matches what the group constructor would supply.
			if (rawUnitId == null) { // Noop unit: no fetch is performed, an empty value object is used
				unitVhs.add(new ValueObject("UnitFacilityVisit"));
				continue;
			}
			// Fetch problems are recorded in unitMc rather than thrown, so one bad unit does not
			// stop the rest of the group from being fetched.
			ValueHolder unitVh = CraneAppHelper.fetchUfvValues(rawUnitId, unitMc, inFetchScope, false);
			unitVhs.add(unitVh);
		}
		// The output keeps the input's modes, key and raw IDs, and replaces only the holders and
		// collectors.
		return ManualOpsGroupFetch.newOutputGroup(inInputGroup, unitVhs, unitMcs);
	}

	/**
	 * Create a message collector with a preface message describing the fetch scope of the op mode.
	 *
	 * @param inOpMode OpMode
	 * @return MessageCollector
	 */
	public static MessageCollector getGroupMcPreface(@NotNull ManualOpsGroupFetch.OpMode inOpMode) {
		MessageCollector groupMc = MessageCollectorFactory.createMessageCollector();
		// Each op mode has its own scope message. A new OpMode must be added here too, or this
		// throws IllegalStateException.
		switch (inOpMode) {
			case LOAD:
				groupMc.appendMessage(BizViolation.create(CraneErrorPropertyKeys.MANUAL_OPS_FETCH_SCOPE_LOAD, null));
				break;
			case DISCHARGE:
				groupMc.appendMessage(BizViolation.create(CraneErrorPropertyKeys.MANUAL_OPS_FETCH_SCOPE_DISCHARGE, null));
				break;
			case SHIFT_ONBOARD:
				groupMc.appendMessage(BizViolation.create(CraneErrorPropertyKeys.MANUAL_OPS_FETCH_SCOPE_SHIFT, null));
				break;
			default:
				throw new IllegalStateException("Unhandled case " + inOpMode);
		}
		return groupMc;
	}

	/**
	 * Get a message collector for the entire fetch group that has an extra message attached if the group collector has an error.
	 * The message will explain the scope of the fetch. It will be included along with the error messages.
	 * If the group collector has no error, the returned collector is empty.
	 *
	 * @param inOpMode  OpMode
	 * @param inGroupMc MessageCollector
	 * @return MessageCollector
	 */
	@NotNull
	public static MessageCollector getPrefacedGroupMc(@NotNull ManualOpsGroupFetch.OpMode inOpMode, @NotNull MessageCollector inGroupMc) {
		MessageCollector prefacedGroupMc = MessageCollectorFactory.createMessageCollector();
		// The preface is added only when the group has an error, and it comes before the group's
		// messages so it reads first.
		if (inGroupMc.hasError()) {
			MessageCollector prefaceMc = getGroupMcPreface(inOpMode);
			MessageCollectorUtils.appendMessages(prefacedGroupMc, prefaceMc);
			MessageCollectorUtils.appendMessages(prefacedGroupMc, inGroupMc);
		}
		return prefacedGroupMc;
	}

	public ManualOpsGroupResult getResult(ManualOpsGroupFetch inGroup) {
		//if has any errors then failure otherwise success
		if (inGroup.hasAnyErrors()) {
			return ManualOpsGroupResult.newFailure(inGroup, new ArrayList<Integer>());
		} else {
			return ManualOpsGroupResult.newSuccess(inGroup);
		}
	}
}

package com.talbero.crane.presentation.view.manops;

import com.talbero.crane.business.atoms.CraneOperationTypeEnum;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.framework.portal.context.UserContextUtils;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.util.message.MessageCollectorUtils;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.business.atoms.CraneOperationModeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Contains the result of applying validation and post processing to the raw unit IDs
 * when they are fetched. Each unit has a ValueHolder and a MessageCollector; missing ones are
 * replaced by an empty UnitFacilityVisit ValueObject and an empty MessageCollector.
 */
public class ManualOpsGroupFetch {

	public ManualOpsGroupFetch(@NotNull LiftMode inLiftMode,
							   @NotNull OpMode inOpMode,
							   @NotNull CraneShiftVisitKey inVesselCraneKey,
							   @NotNull List<String> inRawUnitIds,
							   @NotNull List<ValueHolder> inUnitVhs,
							   @NotNull List<MessageCollector> inUnitMcs) {
		_liftMode = inLiftMode;
		_opMode = inOpMode;
		_vesselCraneKey = inVesselCraneKey;
		_unitCount = inRawUnitIds.size();
		// The raw ID count must equal the lift mode's unit count: 1 for SINGLE, 2 for TWIN or
		// TANDEM, 4 for QUAD. Noop units still count, so a TWIN group with one real unit has two
		// raw IDs, one of them null.
		if (_unitCount != _liftMode._unitCount) {
			throw new IllegalArgumentException("Unit count [" + _unitCount + "] does not correspond to lift mode [" + _liftMode + "].");
		}
		// All three lists are parallel by unit index, and a mismatch would make the per-unit
		// lookups below fail or pair the wrong entries.
		if (inUnitVhs.size() != _unitCount || inUnitMcs.size() != _unitCount) {
			throw new IllegalArgumentException("Unit counts must match. " +
							"inRawUnitIds=" + inRawUnitIds.size() + " " +
							"inUnitVhs=" + inUnitVhs.size() + " " +
							"inUnitMcs=" + inUnitMcs.size());
		}
		// The list is copied so later changes to the caller's list do not show here. Null entries
		// are kept because they mark noop units.
		_rawUnitIds = Collections.unmodifiableList(new ArrayList<String>(inRawUnitIds));
		_unitVhs = new ArrayList<ValueHolder>();
		_unitMcs = new ArrayList<MessageCollector>();
		_fullUnitIds = new ArrayList<String>();
		// Null holders and collectors are replaced here, so every getter returns a list with no
		// null elements. This lets callers such as newFetchlessGroup pass all-null lists.
		for (int unitI = 0; unitI < _unitCount; unitI++) {
			ValueHolder vh = inUnitVhs.get(unitI);
			if (vh == null) {
				vh = new ValueObject("UnitFacilityVisit");
			}
			_unitVhs.add(vh);
			MessageCollector mc = inUnitMcs.get(unitI);
			if (mc == null) {
				mc = MessageCollectorFactory.createMessageCollector();
			}
			_unitMcs.add(mc);
			String unitFullId = (String) vh.getFieldValue(InventoryField.UNIT_ID);
			// A missing ID is stored as "" rather than null, which keeps the list free of nulls
			// and parallel to the raw IDs.
			if (unitFullId == null || unitFullId.isEmpty()) {
				unitFullId = "";
			}
			_fullUnitIds.add(unitFullId);
		}

		// The lists are wrapped only after the loop has filled them. The static factories
		// therefore copy them before changing any entry.
		_unitVhs = Collections.unmodifiableList(_unitVhs);
		_unitMcs = Collections.unmodifiableList(_unitMcs);
		_fullUnitIds = Collections.unmodifiableList(_fullUnitIds);
	}

	@NotNull
	public LiftMode getLiftMode() {
		return _liftMode;
	}

	@NotNull
	public CraneShiftVisitKey getVesselCraneKey() {
		return _vesselCraneKey;
	}

	@NotNull
	public OpMode getOpMode() {
		return _opMode;
	}

	public int getUnitCount() {
		return _unitCount;
	}

	/**
	 * A null raw ID marks a noop unit, which is a free slot in the lift. Throws
	 * IndexOutOfBoundsException when the index is outside [0, unitCount).
	 */
	public boolean isNoopUnit(int inUnitI) {
		return _rawUnitIds.get(inUnitI) == null;
	}

	/**
	 * has at least one unit with errors
	 * @return Boolean
	 */
	public boolean hasAnyErrors() {
		boolean hasErrors = false;
		// Noop units are skipped, so an error on an empty slot never fails the group. The loop
		// stops at the first error and logs only that one.
		for (int unitI = 0; unitI < _unitCount; unitI++) {
			if (isNoopUnit(unitI)) {
				continue;
			}
			if (_unitMcs.get(unitI).hasError()) {
				LOGGER.warn("At least one Manual Operations error. First error:" + _unitMcs.get(unitI).toLoggableString(UserContextUtils.getSystemUserContext()));
				hasErrors = true;
				break;
			}
		}
		return hasErrors;
	}

	/**
	 * The indices of any invalid units.
	 *
	 * @return List - if there are no badUnits the list will be empty
	 */
	@NotNull
	public List<Integer> findErrorUnitIndices() {
		List<Integer> badUnitIndices = new ArrayList<Integer>();
		for (int unitI = 0; unitI < _unitCount; unitI++) {
			if (isNoopUnit(unitI)) {
				continue;
			}
			if (_unitMcs.get(unitI).hasError()) {
				badUnitIndices.add(unitI);
			}
		}
		return badUnitIndices;
	}

	/**
	 * Collects the messages of all units into one message collector, but only if at least one
	 * non-noop unit has an error. Otherwise the returned collector is empty.
	 *
	 * @return MessageCollector
	 */
	@NotNull
	public MessageCollector getGroupMc() {
		MessageCollector groupMc = MessageCollectorFactory.createMessageCollector();
		if (hasAnyErrors()) {
			// Collect the messages of every unit
			for (MessageCollector unitMc : _unitMcs) {
				MessageCollectorUtils.appendMessages(groupMc, unitMc);
			}
		}
		return groupMc;
	}

	/**
	 * The raw unit IDs. A null entry marks a noop unit.
	 *
	 * @return List of Strings
	 */
	@NotNull
	public List<String> getRawUnitIds() {
		return _rawUnitIds;
	}

	/**
	 * Derived from the UFV values. One entry per unit in liftmode.
	 *
	 * @return List -parallel to RawUnitIds. Empty string if the unit has no ID.
	 */
	@NotNull
	public List<String> getFullUnitIds() {
		return _fullUnitIds;
	}

	/**
	 * One ValueHolder per unit.
	 *
	 * @return List
	 */
	@NotNull
	public List<ValueHolder> getUnitVhs() {
		return _unitVhs;
	}

	/**
	 * With the MessageCollector per unit. If no error, then the MC will be empty.
	 *
	 * @return List
	 */
	@NotNull
	public List<MessageCollector> getUnitMcs() {
		return _unitMcs;
	}

	private LiftMode _liftMode;
	private OpMode _opMode;
	private CraneShiftVisitKey _vesselCraneKey;
	private int _unitCount;
	private List<String> _rawUnitIds;
	private List<String> _fullUnitIds;
	private List<ValueHolder> _unitVhs;
	private List<MessageCollector> _unitMcs;

	@Override
	public String toString() {
		// hasAnyErrors may log a warning, so building this string can write to the log.
		return "lift=" + getLiftMode() +
					 " op=" + getOpMode() +
					 " unitCnt=" + getUnitCount() +
					 " hasErrs=" + hasAnyErrors();
	}

	public boolean isHandleErrorMsgInternally() {
		return _handleErrorMsgInternally;
	}

	public void setHandleErrorMsgInternally(boolean inHandleErrorMsgInternally) {
		_handleErrorMsgInternally = inHandleErrorMsgInternally;
	}

	/**
	 * Whether the error messages of this group are handled internally.
	 */
	private boolean _handleErrorMsgInternally;

	/**
	 * Lift modes - how many units are moved in one lift.
	 */
	public enum LiftMode {
		SINGLE(1, CraneOperationModeEnum.SINGLE),
		TWIN(2, CraneOperationModeEnum.TWIN),
		TANDEM(2, CraneOperationModeEnum.TANDEM),
		QUAD(4, CraneOperationModeEnum.QUAD);

		LiftMode(int inUnitCount, @NotNull CraneOperationModeEnum inOpMode) {
			_unitCount = inUnitCount;
			_opMode = inOpMode;
		}

		public int getUnitCount() {
			return _unitCount;
		}

		public CraneOperationModeEnum getOpMode() {
			return _opMode;
		}

		@Nullable
		public static LiftMode fromOpMode(@Nullable CraneOperationModeEnum inOpMode) {
			for (LiftMode value : values()) {
				// A null argument finds no match and returns null. TWIN and TANDEM both have 2
				// units, so the op mode, not the count, tells them apart.
				if (value.getOpMode().equals(inOpMode)) {
					return value;
				}
			}
			return null;
		}

		private int _unitCount;
		private CraneOperationModeEnum _opMode;
	}

	/**
	 * Op modes - what activity is being done
	 */
	public enum OpMode {
		LOAD(CraneOperationTypeEnum.LOAD),
		DISCHARGE(CraneOperationTypeEnum.DISCHARGE),
		SHIFT_ONBOARD(CraneOperationTypeEnum.SHIFT);

		OpMode(@NotNull CraneOperationTypeEnum inOpType) {
			_opType = inOpType;
		}

		public CraneOperationTypeEnum getOpType() {
			return _opType;
		}

		@Nullable
		public static OpMode fromOpType(@Nullable CraneOperationTypeEnum inOpType) {
			for (OpMode value : values()) {
				if (value.getOpType().equals(inOpType)) {
					return value;
				}
			}
			// The identify operation types have no OpMode of their own and map to the matching
			// LOAD or DISCHARGE mode.
			if (CraneOperationTypeEnum.IDENTIFY_LOAD.equals(inOpType)) {
				return LOAD;
			}
			if (CraneOperationTypeEnum.IDENTIFY_DISCHARGE.equals(inOpType)) {
				return DISCHARGE;
			}
			return null;
		}

		private CraneOperationTypeEnum _opType;
	}

	/**
	 * Returns a BASIC fetchless instance of this class.
	 * No fetch is performed; every unit gets an empty value holder and message collector.
	 *
	 * @return ManualOpsGroupFetch
	 */
	public static ManualOpsGroupFetch newFetchlessGroup(@NotNull LiftMode inLiftMode,
														@NotNull OpMode inOpMode,
														@NotNull CraneShiftVisitKey inVesselCraneKey,
														@NotNull List<String> inRawUnitIds) {
		int unitCount = inRawUnitIds.size();
		// The nulls are replaced by the constructor with empty value objects and collectors, so
		// the immutable nCopies list is never written to.
		List<ValueHolder> unitVhs = Collections.nCopies(unitCount, null);
		List<MessageCollector> unitMcs = Collections.nCopies(unitCount, null);
		return new ManualOpsGroupFetch(inLiftMode, inOpMode, inVesselCraneKey, inRawUnitIds, unitVhs, unitMcs);
	}

	/**
	 * Creates a copy of this instance with new unit fetches and messages
	 * @return ManualOpsGroupFetch
	 */
	public static ManualOpsGroupFetch newOutputGroup(@NotNull ManualOpsGroupFetch inInputGroup,
													 @NotNull List<ValueHolder> inNewUnitVhs,
													 @NotNull List<MessageCollector> inNewUnitMcs) {
		// The raw IDs and modes are kept. The new lists must have one entry per unit, or the
		// constructor throws.
		return new ManualOpsGroupFetch(inInputGroup.getLiftMode(),
				inInputGroup.getOpMode(),
				inInputGroup.getVesselCraneKey(),
				inInputGroup.getRawUnitIds(),
				inNewUnitVhs,
				inNewUnitMcs);
	}

	/**
	 * Creates a copy of a ManualOpsGroupFetch after validating/fetching a single unit.
	 *
	 * @return ManualOpsGroupFetch
	 */
	public static ManualOpsGroupFetch newOutputGroup(@NotNull ManualOpsGroupFetch inInputGroup,
													 int inUnitI,
													 @Nullable ValueHolder inNewUnitVh,
													 @Nullable MessageCollector inNewUnitMc) {
		// The lists are copied because the input group's lists are unmodifiable. A null argument
		// keeps the existing entry for that unit.
		List<ValueHolder> unitVhs = new ArrayList<ValueHolder>(inInputGroup.getUnitVhs());
		if (inNewUnitVh != null) {
			unitVhs.set(inUnitI, inNewUnitVh);
		}
		List<MessageCollector> unitMcs = new ArrayList<MessageCollector>(inInputGroup.getUnitMcs());
		if (inNewUnitMc != null) {
			unitMcs.set(inUnitI, inNewUnitMc);
		}
		return new ManualOpsGroupFetch(inInputGroup.getLiftMode(),
				inInputGroup.getOpMode(),
				inInputGroup.getVesselCraneKey(),
				inInputGroup.getRawUnitIds(),
				unitVhs,
				unitMcs);
	}

	/**
	 * Append an MC to an existing MC for a given unit - a one liner that can be used repeatedly for various issues for some units only
	 *
	 * @param inInputGroup   ManualOpsGroupFetch
	 * @param inUnitI        int
	 * @param inAppendUnitMc MessageCollector
	 * @return ManualOpsGroupFetch
	 */
	public static ManualOpsGroupFetch newOutputGroup(@NotNull ManualOpsGroupFetch inInputGroup,
													 int inUnitI,
													 @Nullable MessageCollector inAppendUnitMc) {
		List<ValueHolder> unitVhs = new ArrayList<ValueHolder>(inInputGroup.getUnitVhs());
		List<MessageCollector> unitMcs = new ArrayList<MessageCollector>(inInputGroup.getUnitMcs());
		// Append msg
		if (inAppendUnitMc != null) {
			// A fresh collector receives the old messages and then the new ones. This keeps the
			// appended messages in order after the existing ones, and the input group's list entry
			// is not replaced.
			MessageCollector oldUnitMc = unitMcs.get(inUnitI);
			MessageCollector newUnitMc = MessageCollectorFactory.createMessageCollector();
			MessageCollectorUtils.appendMessages(newUnitMc, oldUnitMc);
			MessageCollectorUtils.appendMessages(newUnitMc, inAppendUnitMc);
			unitMcs.set(inUnitI, newUnitMc);
		}
		return new ManualOpsGroupFetch(inInputGroup.getLiftMode(),
				inInputGroup.getOpMode(),
				inInputGroup.getVesselCraneKey(),
				inInputGroup.getRawUnitIds(),
				unitVhs,
				unitMcs);
	}

	public static ManualOpsGroupFetch newFilteredGroup(@NotNull ManualOpsGroupFetch inInputGroup,
													   @NotNull List<Integer> inUnitIndices) {
		// Units whose index is not listed become noop units, but their holders and collectors are
		// kept. Indices outside the group are ignored.
		List<String> rawUnitIds = new ArrayList<String>();
		for (int unitI = 0; unitI < inInputGroup.getUnitCount(); unitI++) {
			if (inUnitIndices.contains(unitI)) {
				String rawUnitId = inInputGroup.getRawUnitIds().get(unitI);
				rawUnitIds.add(rawUnitId);
			} else {
				rawUnitIds.add(null);
			}
		}
		return new ManualOpsGroupFetch(inInputGroup.getLiftMode(),
				inInputGroup.getOpMode(),
				inInputGroup.getVesselCraneKey(),
				rawUnitIds,
				inInputGroup.getUnitVhs(),
				inInputGroup.getUnitMcs());
	}


	/**
	 * Merges the source group into the target group. For each unit the source group's entry is used,
	 * unless it is a noop unit in the source group, in which case the target group's entry is kept.
	 * Both groups must have the same lift mode, op mode and crane shift visit key.
	 *
	 * @param inTargetGroup ManualOpsGroupFetch
	 * @param inSourceGroup ManualOpsGroupFetch
	 * @return ManualOpsGroupFetch
	 */
	public static ManualOpsGroupFetch newMergedGroup(@NotNull ManualOpsGroupFetch inTargetGroup,
													 @NotNull ManualOpsGroupFetch inSourceGroup) {
		// The matching lift mode guarantees that both groups have the same unit count, so indexing
		// the source with the target's count is in range.
		checkParmsForMergedGroup(inSourceGroup, inTargetGroup);
		List<String> rawUnitIds = new ArrayList<String>();
		List<ValueHolder> unitVhs = new ArrayList<ValueHolder>();
		List<MessageCollector> unitMcs = new ArrayList<MessageCollector>();
		for (int unitI = 0; unitI < inTargetGroup.getUnitCount(); unitI++) {
			// The source wins for every unit it does not leave as a noop. A unit that is a noop in
			// both groups stays a noop.
			if (inSourceGroup.isNoopUnit(unitI)) {
				rawUnitIds.add(inTargetGroup.getRawUnitIds().get(unitI));
				unitVhs.add(inTargetGroup.getUnitVhs().get(unitI));
				unitMcs.add(inTargetGroup.getUnitMcs().get(unitI));
			} else {
				rawUnitIds.add(inSourceGroup.getRawUnitIds().get(unitI));
				unitVhs.add(inSourceGroup.getUnitVhs().get(unitI));
				unitMcs.add(inSourceGroup.getUnitMcs().get(unitI));
			}
		}
		return new ManualOpsGroupFetch(inTargetGroup.getLiftMode(),
				inTargetGroup.getOpMode(),
				inTargetGroup.getVesselCraneKey(),
				rawUnitIds,
				unitVhs,
				unitMcs);
	}

	public String getQuayCraneName() {
		// This walks the crane shift visit key down to the crane's short name.
		return getVesselCraneKey().getCraneShiftKey().getCraneShortName();
	}

	private static void checkParmsForMergedGroup(@NotNull ManualOpsGroupFetch inSourceGroup, @NotNull ManualOpsGroupFetch inTargetGroup) {
		LiftMode sourceGroupLiftMode = inSourceGroup.getLiftMode();
		LiftMode targetGroupLiftMode = inTargetGroup.getLiftMode();
		if(sourceGroupLiftMode != targetGroupLiftMode) {
			throw new IllegalArgumentException("Source group lift mode [" + sourceGroupLiftMode + "] must match that of the target group [" + targetGroupLiftMode + "].");
		}
		OpMode sourceGroupOpMode = inSourceGroup.getOpMode();
		OpMode targetGroupOpMode = inTargetGroup.getOpMode();
		if(sourceGroupOpMode != targetGroupOpMode) {
			throw new IllegalArgumentException("Source group op mode [" + sourceGroupOpMode + "] must match that of the target group [" + targetGroupOpMode + "].");
		}
		CraneShiftVisitKey sourceGroupVesselCraneKey = inSourceGroup.getVesselCraneKey();
		CraneShiftVisitKey targetGroupVesselCraneKey = inTargetGroup.getVesselCraneKey();
		if(!sourceGroupVesselCraneKey.equals(targetGroupVesselCraneKey)) {
			throw new IllegalArgumentException("Source group crane shift visit key [" + sourceGroupVesselCraneKey + "] must match that of the target group [" + targetGroupVesselCraneKey + "].");
		}
	}

	private static final Logger LOGGER = Logger.getLogger(ManualOpsGroupFetch.class);
}

/*
 * Bundles a result type, the output group and the indices of its bad units. Each static factory
 * fixes the type and passes on to the protected constructor, which checks the indices and keeps an
 * unmodifiable copy of them. A SUCCESS result can never carry bad indices, but the other types may
 * have an empty list, as ManualOpsGroupFetcher.getResult does for FAILURE.
 */
package com.talbero.crane.presentation.view.manops;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ManualOpsGroupResult {

    protected ManualOpsGroupResult(@NotNull ResultType inResultType,
								   @NotNull ManualOpsGroupFetch inOutputGroup,
								   @NotNull List<Integer> inBadUnitIndices) {
		// Only SUCCESS is checked for an empty list; FAILURE, ABORT and OVERRIDE accept any
		// in-range list, empty included.
		if (inResultType == ResultType.SUCCESS && !inBadUnitIndices.isEmpty()) {
			throw new IllegalArgumentException("Bad units must be empty for result type " + inResultType + ".");
		}
		_resultType = inResultType;
		_outputGroup = inOutputGroup;
		// For a QUAD group (4 units) maxUnitI is 3, so an index of 4 or -1 throws, while 0 to 3
		// pass.
		int maxUnitI = _outputGroup.getUnitCount() - 1;
		for (int badUnitI : inBadUnitIndices) {
			if (badUnitI < 0 || badUnitI > maxUnitI) {
				throw new IllegalArgumentException("A bad unit index [" + badUnitI + "] is outside the range of the output group [0, " + maxUnitI + "].");
			}
		}
		// Copying means later changes to the caller's list cannot alter this result or slip past
		// the range check above.
		_badUnitIndices = Collections.unmodifiableList(new ArrayList<Integer>(inBadUnitIndices));
	}

	@NotNull
	public ResultType getResultType() {
		return _resultType;
	}

	/**
	 * The unit list in the output group will contain the post-validation units
	 *
	 * @return ManualOpsGroupFetch
	 */
	@NotNull
	public ManualOpsGroupFetch getOutputGroup() {
		return _outputGroup;
	}

	/**
	 * The bad units must be empty for a SUCCESS result type.
	 * All the integers must be within the bounds of the output group.
	 *
	 * @return List -- if there are no badUnits the list will be empty
	 */
	@NotNull
	public List<Integer> getBadUnitIndices() {
		return _badUnitIndices;
	}

	private ResultType _resultType;
	private ManualOpsGroupFetch _outputGroup;
	private List<Integer> _badUnitIndices;

	@Override
	public String toString() {
		// Printing the output group calls its hasAnyErrors, so logging a result with errors also
		// writes a warning log line.
		return "result=" + getResultType() +
					 " badCnt=" + getBadUnitIndices().size() +
					 " output=[" + getOutputGroup() + "]";
	}

	public enum ResultType {
		SUCCESS,
		FAILURE,
		ABORT,
		OVERRIDE
	}

	public static ManualOpsGroupResult newSuccess(@NotNull ManualOpsGroupFetch inOutputGroup) {
		// The empty list is what lets SUCCESS pass the constructor's bad-index check.
		return new ManualOpsGroupResult(ResultType.SUCCESS, inOutputGroup, Collections.<Integer>emptyList());
	}

	public static ManualOpsGroupResult newFailure(@NotNull ManualOpsGroupFetch inOutputGroup,
												  @NotNull List<Integer> inBadUnitIndices) {
		return new ManualOpsGroupResult(ResultType.FAILURE, inOutputGroup, inBadUnitIndices);
	}

	public static ManualOpsGroupResult newAbort(@NotNull ManualOpsGroupFetch inOutputGroup,
												@NotNull List<Integer> inBadUnitIndices) {
		return new ManualOpsGroupResult(ResultType.ABORT, inOutputGroup, inBadUnitIndices);
	}

	public static ManualOpsGroupResult newOverride(@NotNull ManualOpsGroupFetch inOutputGroup,
												   @NotNull List<Integer> inBadUnitIndices) {
		return new ManualOpsGroupResult(ResultType.OVERRIDE, inOutputGroup, inBadUnitIndices);
	}
}

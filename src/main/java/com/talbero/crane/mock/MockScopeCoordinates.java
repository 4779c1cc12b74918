/*
 * Builds scope coordinates that carry only a yard key and routes every overridden query to an
 * inner ScopeCoordinates made from a six-slot key array. The superclass is constructed with an
 * empty array, so any behaviour not overridden here sees no levels.
 */
package com.talbero.crane.mock;

import com.talbero.argo.business.reference.ArgoScope;
import com.talbero.framework.util.scope.ScopeCoordinates;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Scope coordinates with only the yard level set; all calls go to an inner delegate.
 */
public class MockScopeCoordinates extends ScopeCoordinates
{
	/**
	 * Holds the coordinates that every override below answers from, rather than the superclass
	 * state.
	 */
	private ScopeCoordinates _delegate;

	public MockScopeCoordinates(@NotNull Long inYardGkey)
	{
  	super(new Long[0]);
  	// Six null slots are added first so the yard key can be placed by index; set on an empty list
  	// would throw.
  	List<Long> scopeGkeys = new ArrayList<Long>();
		for(int scopeI = 0; scopeI < 6; scopeI++)
		{
			scopeGkeys.add(null);
		}
		// The yard key goes at index ArgoScope.YARD minus two, so a level value of n lands at
		// position n - 2; a value putting that index outside 0 to 5 throws
		// IndexOutOfBoundsException.
		scopeGkeys.set((int)ArgoScope.YARD.longValue() - 2,inYardGkey);

		_delegate = new ScopeCoordinates(scopeGkeys.toArray(new Long[0]));

	}

	@Override
	public int hashCode()
	{
		return _delegate.hashCode();
	}

	@Override
	public boolean equals(Object inOther)
	{
		// The result is whatever ScopeCoordinates.equals decides for the inner instance against
		// the other object.
		return _delegate.equals(inOther);
	}

	@Override
	public boolean isSubCoordinate(ScopeCoordinates inOther) {
		return _delegate.isSubCoordinate(inOther);
	}

	@Override
	public ScopeCoordinates getParentCoordinate() {
		return _delegate.getParentCoordinate();
	}

	@Override
	public int getDepth() {
		return _delegate.getDepth();
	}

	@Override
	public boolean isValidScopeLevel(int scopeLevel) {
		return _delegate.isValidScopeLevel(scopeLevel);
	}

	@Override
	@Nullable
	public Serializable getScopeLevelCoord(int scopeLevel) {
		return _delegate.getScopeLevelCoord(scopeLevel);
	}

	@Override
	public int getMaxScopeLevel() {
		return _delegate.getMaxScopeLevel();
	}

	@Override
	public int getMostSpecificScopeLevel() {
		return _delegate.getMostSpecificScopeLevel();
	}

	@Override
	public int getMinScopeLevel() {
		return _delegate.getMinScopeLevel();
	}

	@Override
	public boolean isScopeGlobal() {
		return _delegate.isScopeGlobal();
	}

	@Override
	public String getScopeAddress() {
		return _delegate.getScopeAddress();
	}

	@Override
	public String toString() {
		return _delegate.toString();
	}

	@Override
	public String getBusinessCoords() {
		return _delegate.getBusinessCoords();
	}

	@Override
	public String getBusinessCoords(String inDelimiter) {
		return _delegate.getBusinessCoords(inDelimiter);
	}

	@Override
	public void setBusinessCoords(String[] inBusinessCoords) {
		_delegate.setBusinessCoords(inBusinessCoords);
	}
}

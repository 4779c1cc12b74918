/*
 * Wraps a UserContext built from the user key and id, and overrides the scope lookup to return
 * exactly the coordinates passed to the constructor, with nothing derived.
 */
package com.talbero.crane.mock;

import com.talbero.framework.portal.UserContext;
import com.talbero.framework.util.scope.ScopeCoordinates;

import org.jetbrains.annotations.NotNull;

/**
 * Creates a UserContext with a fixed scope.
 */
public class MockUserContext extends UserContext
{
	private ScopeCoordinates _scope;

	public MockUserContext(@NotNull Long inUserGkey, @NotNull String inUserId, @NotNull ScopeCoordinates inScope)
	{
		super(inUserGkey, inUserId);
		_scope = inScope;
	}

	@Override
	@NotNull
  public ScopeCoordinates getScopeCoordinate()
	{
		return _scope;
	}
}

/*
 * Holds one request context in a plain field: getContext returns what setContext last stored, and
 * null before the first set or after clearContext.
 */
package com.talbero.crane.mock;

import com.talbero.framework.presentation.context.IRequestContextManager;
import com.talbero.framework.presentation.context.RequestContext;

import org.jetbrains.annotations.NotNull;

public class MockRequestContextManager implements IRequestContextManager
{
	@NotNull
	@Override
	public RequestContext getContext() {
		return _context;
	}

	@Override
	public void setContext(@NotNull RequestContext inContext) {
		_context = inContext;
	}

	@Override
	public void clearContext() {
		_context = null;
	}

	private RequestContext _context = null;

}
